/*
 * Bottom dialog where the user picks one option in each spec group and a quantity, then either
 * buys at once or adds the item to the cart. setData stores the product fields and fetches the
 * spec groups, which initSpec turns into GoodsSpecItemView rows. Each check change calls back into
 * onCheckedChanged. Once every group has a selection, it builds a sorted id key and fetches that
 * combination's price and stock. show reads the fields that setData stored, so setData should run
 * first for the image, price and stock to appear. onClick reads the shared num, specs and isBuy
 * fields.
 */
package com.mitario.abolhealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.GoodsSpecEntity;
import com.mitario.abolhealth.entity.shop.GoodsSpecPriceEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.view.GoodsSpecItemView;
import com.mitario.abolhealth.view.WrapRadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 选规格，立即购买
 */
public class GoodsspecDialog extends Dialog implements View.OnClickListener, WrapRadioButton.OnCheckedChanged {

    Activity mContext;
    protected TextView tvKuchun;
    protected TextView tvJiage;
    protected LinearLayout llGoodsspec;
    protected TextView btnMov;
    protected TextView tvNum;
    protected TextView btnAdd;
    protected LinearLayout btnSubmit;
    private final View rootView;
    /**
     * Quantity sent on submit; starts at 1, btn_mov never takes it below 1, and it is not reset
     * when the dialog is shown again.
     */
    private int num = 1;
    private GoodInfoEntity data = new GoodInfoEntity();
    public List<GoodsSpecEntity> goodsSpecList = new ArrayList<>();
    /**
     * Selected spec ids, sorted ascending and joined with "_" (ids 12 and 5 give "5_12"); stays
     * empty until every group has a selection, and keeps its last value if a later change leaves a
     * group unselected.
     */
    String specs = "";
    /**
     * Holds the first price entity received; later responses don't replace it.
     */
    GoodsSpecPriceEntity goodsSpecPriceEntity;
    protected RelativeLayout gmSl;
    protected SimpleDraweeView goodsImage;

    /**
     * true 立即购买
     */
    boolean isBuy;
    /**
     * store_count and price hold what is on screen: loadData resets them from data, and each spec
     * price response overwrites them.
     */
    String store_count;
    String price;

    public GoodsspecDialog(Activity context) {
        super(context, R.style.AppTheme_bottomDialog);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_goodsspec, null);
        initView();
        setContentView(rootView);
    }

    /**
     * @param value 为 1 时隐藏 gmSl
     */
    public void show(boolean isBuy, int value) {
        super.show();
        // Recorded on every show and read at submit to choose between immediatelybuy and addcart.
        this.isBuy = isBuy;
        // A value of 1 hides the gm_sl row; any other value shows it again, since the dialog
        // instance may be reused.
        if (value == 1) {
            gmSl.setVisibility(View.GONE);
        } else {
            gmSl.setVisibility(View.VISIBLE);
        }

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = win.getAttributes();
        p.width = d.getWidth();
        // Full display width and 80% of its height, e.g. a 2000px tall display gives a 1600px
        // dialog.
        p.height = (int) (d.getHeight() * 0.8);
        win.setAttributes(p);
        loadData();
    }

    private void loadData() {
        // Shows the base product image, price and stock from setData, replacing any spec price
        // shown during an earlier showing.
        goodsImage.setImageURI(XMeatUrl.getUrlAll(data.getOriginal_img()));
        price = data.getShop_price();
        store_count = data.getStore_count();
        loadNum();
    }

    private void loadNum() {
        // String concatenation turns a null price into the text "null" rather than throwing.
        tvJiage.setText("" + price);
        tvKuchun.setText(mContext.getString(R.string.kuchun, "" + store_count));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_mov) {
            // Floor of 1: at num 1 the minus button leaves it unchanged.
            if (num > 1) {
                num--;
            }
        } else if (v.getId() == R.id.btn_add) {
            num++;
        } else if (v.getId() == R.id.btn_submit) {
            // Submit is blocked only when the product has spec groups and no complete combination;
            // a product with no groups submits with specs empty.
            if (TextUtils.isEmpty(specs) && goodsSpecList.size() != 0) {
                XToastUtil.showToast(mContext, "请选择规格");
                return;
            }
            if (isBuy) {
                // The quantity goes as a string; the dialog closes only when the result code is 0,
                // otherwise it stays open for another try.
                ShopFactray.immediatelybuy(mContext, data.getKey_id(), num + "", specs, new CallBack() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {
                        if (i == 0) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                ShopFactray.addcart(mContext, data.getKey_id(), num + "", specs, new CallBack() {
                    @Override
                    public void onSuccess(int i, String s, Object o) {
                        if (i == 0) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
        // Refreshes the count after plus, minus or a submit; the early return for a missing spec
        // skips it.
        tvNum.setText("" + num);
    }


    /**
     * 初始化视图
     */
    private void initView() {

        goodsImage = rootView.findViewById(R.id.goodsImage);
        tvJiage = rootView.findViewById(R.id.tv_jiage);
        tvKuchun = rootView.findViewById(R.id.tv_kuchun);
        llGoodsspec = rootView.findViewById(R.id.ll_goodsspec);
        btnMov = rootView.findViewById(R.id.btn_mov);
        btnMov.setOnClickListener(this);
        tvNum = rootView.findViewById(R.id.tv_num);
        btnAdd = rootView.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        gmSl = rootView.findViewById(R.id.gm_sl);
    }

    /**
     * 初始化规格
     */
    private void initSpec() {
        // Clears old rows first so a second setData call replaces the spec rows instead of
        // appending to them.
        llGoodsspec.removeAllViews();
        for (GoodsSpecEntity entity : goodsSpecList) {
            GoodsSpecItemView view = new GoodsSpecItemView(mContext);
            view.setOnCheckedChanged(this);
            view.setGoodsSpec(entity);
            llGoodsspec.addView(view);
        }
    }

    public void setData(String keyId, String originalImg, String shopPrice, String storeCount) {
        this.data.setKey_id(keyId);
        this.data.setOriginal_img(originalImg);
        this.data.setShop_price(shopPrice);
        this.data.setStore_count(storeCount);
        // Asynchronous: the spec rows appear only when this response arrives, possibly after the
        // dialog is already showing.
        ShopFactray.getGoodsspec(mContext, data.getKey_id(), new CallBack<List<GoodsSpecEntity>>() {
            @Override
            public void onSuccess(int i, String s, List<GoodsSpecEntity> objects) {
                goodsSpecList.clear();
                goodsSpecList = objects;
                // A null response becomes an empty list, so the submit check and the loops treat
                // the product as having no spec groups.
                if (goodsSpecList == null) {
                    goodsSpecList = new ArrayList<>();
                }
                LogUtil.e("规格长度 = " + goodsSpecList.size());
                initSpec();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton pbCompoundButton) {
        // Collects each group's selected id; -1 marks a group with nothing chosen.
        List<Integer> selectList = new ArrayList<>();
        for (GoodsSpecEntity entity : goodsSpecList) {
            if (entity.getSelectId() != -1) {
                selectList.add(entity.getSelectId());
            }
        }
        // Waits for a full combination: with 3 groups and only 2 chosen it returns without
        // touching specs or price.
        if (selectList.size() != goodsSpecList.size()) {
            return;
        }
        // Sorting makes the key independent of group order, so choosing 12 then 5 gives the same
        // key as 5 then 12.
        Collections.sort(selectList, new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        specs = "";
        for (int value : selectList) {
            specs = specs + value + "_";
        }
        // Drops the trailing separator: "5_12_" becomes "5_12"; the length guard leaves an empty
        // string alone.
        if (specs.length() > 1) {
            specs = specs.substring(0, specs.length() - 1);
        }
        ShopFactray.getspecprice(mContext, data.getKey_id(), specs, new CallBack<GoodsSpecPriceEntity>() {
            @Override
            public void onSuccess(int i, String s, GoodsSpecPriceEntity entity) {
                if (goodsSpecPriceEntity == null) {
                    goodsSpecPriceEntity = entity;
                }
                // A null entity leaves the shown price and stock unchanged.
                if (entity == null) {
                    return;
                }
                price = entity.getShop_price();
                store_count = entity.getStore_count();
                loadNum();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
