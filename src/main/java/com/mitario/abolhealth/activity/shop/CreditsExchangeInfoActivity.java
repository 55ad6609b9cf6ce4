/*
 * Shows one item that can be exchanged for points: a picture slider, name, like count, points
 * price with a struck-out money price, sent and remaining counts, validity period and an HTML
 * description. The item arrives as a sticky CreditsExchangeEntity. Its key id is used to fetch the
 * full VoucherDetailsEntity, which is kept in a field and drives every later draw and tap. Without
 * that sticky event no request is made and nothing is filled in. Taps fetch a service phone
 * number, start the exchange, or toggle the like and update the count locally once the server
 * accepts it.
 */
package com.mitario.abolhealth.activity.shop;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.viewPager.XSlidingPlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.shop.CreditsExchangeEntity;
import com.mitario.abolhealth.entity.shop.DianHuaEntity;
import com.mitario.abolhealth.entity.shop.VoucherDetailsEntity;
import com.mitario.abolhealth.factory.OrderFactory;

import org.greenrobot.eventbus.EventBus;

public class CreditsExchangeInfoActivity extends BaseActivity {

    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected XSlidingPlayView xSlidingPlayView;
    protected TextView tvGoodsName;
    protected TextView tvZhan;
    protected FrameLayout btnDianzan;
    protected TextView tvIntegral;
    protected TextView tvJgtitel;
    protected TextView tvOldMoney;
    protected TextView tvYdh;
    protected TextView tvYdhmoney;
    protected TextView tvDhsy;
    protected TextView tvDhsymoney;
    protected TextView tvHint1;
    protected TextView tvYxq;
    protected TextView tvShuomong;
    protected TextView tvCount;
    protected TextView btnKhdh;
    protected TextView textView2;
    protected LinearLayout btnSubmit;
    protected LinearLayout buttom;
    /**
     * Only its key id is read, to request the details.
     */
    protected   CreditsExchangeEntity creditsExchangeEntity;
    /**
     * Null until the details reply arrives; the submit and like taps do nothing while it is null.
     */
    protected     VoucherDetailsEntity voucherDetailsEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credits_exchange_info);
        super.onCreate(savedInstanceState);
         initView();
        XViewUtil.setWToH(xSlidingPlayView);
        // Draws the original money price struck through.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        creditsExchangeEntity = EventBus.getDefault().getStickyEvent(CreditsExchangeEntity.class);
        if (creditsExchangeEntity != null) {
            getNetworkData();
        }
    }

    private void getNetworkData() {
        // Stores the reply before drawing, because loadData, setDianzan and the taps all read the
        // field rather than the argument.
        OrderFactory.getVoucher(this, "" + creditsExchangeEntity.getKey_id(), new CallBack<VoucherDetailsEntity>() {
            @Override
            public void onSuccess(int code, String msg, VoucherDetailsEntity details) {
                voucherDetailsEntity=details;
                // The sent count is shown as received, before the remaining count is worked out
                // from it.
                tvYdhmoney.setText(details.getSend_num());
                // Remaining count is created minus sent. For example, createnum 100 and send_num
                // 37 leave 63. Either value being empty or not a number leaves it unshown.
                try {
                    int remaining=Integer.parseInt(details.getCreatenum())-Integer.parseInt(details.getSend_num());
                    tvDhsymoney.setText(""+remaining);
                } catch (NumberFormatException e) {
                }
                loadData();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The slider is emptied first so that a second load does not add the pictures twice.
     * original_img holds a comma-separated list of image paths, one page each; for example,
     * "a.jpg,b.jpg" gives two pages.
     */
    private void loadData() {
        if (voucherDetailsEntity==null){
            return;
        }
        xSlidingPlayView.removeAllViews();//清空图片
        if (!TextUtils.isEmpty(voucherDetailsEntity.getOriginal_img())) {
            String[] banners = voucherDetailsEntity.getOriginal_img().split(",");
            if (banners.length > 0) {
                for (int i = 0; i < banners.length; i++) {
                    addimage(banners[i]);
                }
            }
        }
        tvGoodsName.setText(voucherDetailsEntity.getGoods_name());
        if (TextUtils.isEmpty(voucherDetailsEntity.getLike_num())){
            tvZhan.setText("0");
        }else{
            tvZhan.setText(voucherDetailsEntity.getLike_num());
        }
        tvIntegral.setText(voucherDetailsEntity.getExchange());
        tvOldMoney.setText("¥" + voucherDetailsEntity.getShop_price());
        tvHint1.setText(voucherDetailsEntity.getName());
        tvYxq.setText("使用有效期:"+voucherDetailsEntity.getSend_start_time_format()+ "至" + voucherDetailsEntity.getSend_end_time_format());
        tvShuomong.setText(Html.fromHtml(voucherDetailsEntity.getContent()));

        setDianzan();
        // The prefix "共计1件,总计" is seven characters, so the red span starts at index 7 and runs for
        // the length of the points text. With exchange "500" the text is "共计1件,总计500积分" and
        // indices 7 to 9 are red. Any exception here leaves the total line unset.
        try {
            String count = voucherDetailsEntity.getExchange() + "";
            SpannableString spanString = new SpannableString("共计1件,总计" + count + "积分");
            ForegroundColorSpan span = new ForegroundColorSpan(0xffDE3E3E);
            spanString.setSpan(span, 7, 7 + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(spanString);
        } catch (Exception e) {
        }

    }

    /**
     * Shows the like count and picks the filled icon when is_like is 1, the plain icon otherwise.
     * Appending "" lets the comparison work whether is_like comes back as a number or as text.
     */
    private void setDianzan() {
        // 设置赞次数
        tvZhan.setText(voucherDetailsEntity.getLike_num());
        if (TextUtils.equals(voucherDetailsEntity.getIs_like() + "", "1")) {
            tvZhan.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.c_dainzanb, 0, 0);
        } else {
            tvZhan.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dianzan, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_khdh: //电话咨询
                // Asks the server for the service number on each tap and opens the call dialog
                // with it.
                OrderFactory.getDh(this, new CallBack<DianHuaEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, DianHuaEntity phone) {
                        CommconDialog.callPhoneDialog(CreditsExchangeInfoActivity.this, phone.getService_call());
                    }
                    @Override
                    public void onFinished() {
                    }
                });
                break;
            case R.id.btn_submit: //兑换
                if (voucherDetailsEntity == null) break; // the details have not loaded
                // Passes the voucher key id to govoucher; no callback is given here.
                OrderFactory.govoucher(this,""+voucherDetailsEntity.getKey_id());
                break;
            case R.id.btn_dianzan: //点赞
                if (voucherDetailsEntity == null) break; // the details have not loaded
                // The like is sent for the goods id, not the voucher key id. The local state
                // changes only when the server answers with code 0.
                OrderFactory.setlike(this, OrderFactory.Type.GOODS, "" + voucherDetailsEntity.getGoods_id(), new CallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object obj) {
                        if (code == 0) {
                            // A like count that does not parse counts as 0. For example, is_like 1
                            // with count "12" becomes is_like 0 and "11", and is_like 0 with ""
                            // becomes is_like 1 and "1".
                            int size = 0;
                            try {
                                size = Integer.parseInt(voucherDetailsEntity.getLike_num());
                            } catch (Exception e) {
                            }
                            // 根据是否点过赞判断点赞数
                            if (TextUtils.equals(voucherDetailsEntity.getIs_like() + "", "1")) {
                                voucherDetailsEntity.setIs_like(0);
                                size = size - 1;
                            } else {
                                voucherDetailsEntity.setIs_like(1);
                                size++;
                            }
                            voucherDetailsEntity.setLike_num(size + "");
                            setDianzan();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }

    /**
     * Adds one full-size, center-cropped picture page, resolving the path through
     * XMeatUrl.getUrlAll. startPlay runs after every page is added, not once at the end.
     */
    private void addimage(String url) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
        simpleDraweeView.setImageURI(XMeatUrl.getUrlAll(url));
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        xSlidingPlayView.addView(simpleDraweeView);
        xSlidingPlayView.startPlay();
    }

    /**
     * Binds the views; only the submit button gets this activity as its click listener here, which
     * routes its taps to onClick.
     */
    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = (com.elvatra.framework.view.Toolbar) findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        xSlidingPlayView = findViewById(R.id.xSlidingPlayView);
        tvGoodsName = findViewById(R.id.tv_goodsName);
        tvZhan = findViewById(R.id.tv_zhan);
        btnDianzan = findViewById(R.id.btn_dianzan);
        tvIntegral = findViewById(R.id.tv_integral);
        tvJgtitel = findViewById(R.id.tv_jgtitel);
        tvOldMoney = findViewById(R.id.tv_oldMoney);
        tvYdh = findViewById(R.id.tv_ydh);
        tvYdhmoney = findViewById(R.id.tv_ydhmoney);
        tvDhsy = findViewById(R.id.tv_dhsy);
        tvDhsymoney = findViewById(R.id.tv_dhsymoney);
        tvHint1 = findViewById(R.id.tv_hint1);
        tvYxq = findViewById(R.id.tv_yxq);
        tvShuomong = findViewById(R.id.tv_shuomong);
        tvCount = findViewById(R.id.tv_count);
        btnKhdh = findViewById(R.id.btn_khdh);
        textView2 = findViewById(R.id.textView2);
        btnSubmit = findViewById(R.id.btn_submit);
        buttom = findViewById(R.id.buttom);
        btnSubmit.setOnClickListener(this);
    }

}
