/*
 * Shows the shopping cart as header rows above a paged two-column goods grid fetched by GET from a
 * guess-like endpoint, and offers delete, favorite and checkout on the checked rows. getCart loads
 * the cart rows, appends a text marker row, stores the list in cartEntitys and hands it to the
 * adapter as the header. count() walks that same list to rebuild the checked total, checked count,
 * toolbar title and select-all state. Any action that reads keys, spId or count must call
 * getSelectIds first, because it rebuilds them from the current check marks. Deleting goes through
 * a confirmation dialog, a server call and then local removal, while checkout creates an order and
 * hands it to ConfirmOrderActivity as a sticky event.
 */
package com.mitario.abolhealth.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XLoadMoreHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.MyDialog;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.CartEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.OrderInfoEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.shop.HolderGoodsList;
import com.mitario.abolhealth.holder.shop.HolderNoDataShoppingCart;
import com.mitario.abolhealth.holder.shop.HolderShoppingCart;
import com.mitario.abolhealth.holder.shop.HolderTextCNXH;
import com.mitario.abolhealth.view.SmoothCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseActivity implements SmoothCheckBox.OnCheckedChangeListener {
    protected TextView tvPriceCount;
    protected TextView textView;
    protected TextView scBb;
    protected TextView btnDel;
    protected LinearLayout buttomEdit;
    protected SmoothCheckBox mCheckBox1;
    protected TextView tvQx1;
    protected FrameLayout buttom;
    protected TextView btnEdit;
    /**
     * 购物车列表
     */
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    /**
     * Mixed row list holding CartEntity rows, an Integer 1 placeholder when the cart is empty, and
     * one trailing String marker; each element type is bound to its own holder in onCreate.
     */
    private List cartEntitys = new ArrayList();
    /**
     * 是否编辑
     */
    public boolean isEdit = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // Edit mode swaps the button label and shows the bottom bar that holds the delete
                // and favorite buttons.
                isEdit = !isEdit;
                if (isEdit) {
                    btnEdit.setText("完成");
                    buttomEdit.setVisibility(View.VISIBLE);
                } else {
                    btnEdit.setText("编辑");
                    buttomEdit.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_del:
                getSelectIds();
                // Delete is refused before the dialog when no row is checked, which keys being
                // empty after getSelectIds indicates.
                if (TextUtils.isEmpty(keys)) {
                    XToastUtil.showToast(this, "请选择商品");
                    return;
                }
                removefront();
                break;
            case R.id.sc_bb:
                getSelectIds();
                if (TextUtils.isEmpty(spId)) {
                    XToastUtil.showToast(this, "请选择商品");
                    return;
                }
                //收藏
                ShopFactray.getSouCang(this, spId.toString(), new CallBack() {
                    @Override
                    public void onSuccess(int returnCode, String data, Object obj) {
                        XToastUtil.showToast(ShoppingCartActivity.this, "收藏成功");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.textView:
                getSelectIds();
                if (TextUtils.isEmpty(keys)) {
                    XToastUtil.showToast(this, "请选择商品");
                    return;
                }
                //立即购买
                ShopFactray.createOrder(ShoppingCartActivity.this, keys.toString(), new CallBack<OrderInfoEntity>() {
                    @Override
                    public void onSuccess(int returnCode, String msg, OrderInfoEntity order) {
                        //跳转
                        EventBus.getDefault().postSticky(order);
                        startActivity(new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class));
                        mXRecyclerEntityView.onRefresh();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.tv_qx1:
                mCheckBox1.setChecked(!mCheckBox1.isChecked(), true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_cart);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initView must come first, because it assigns mXRecyclerEntityView, which the adapter
        // lookup and all setup below dereference.
        initView();
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodInfoEntity>>>() {
        });
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter chooses a holder by the class of each row object, so the Integer and String
        // entries in cartEntitys render as the no-data and text rows.
        adapter.bindHolder(GoodInfoEntity.class, HolderGoodsList.class);
        adapter.bindHolder(String.class, HolderTextCNXH.class, 2);
        adapter.bindHolder(XLoadMoreHolder.class, XLoadMoreHolder.class, 2);
        adapter.bindHolder(CartEntity.class, HolderShoppingCart.class, 2);
        adapter.bindHolder(Integer.class, HolderNoDataShoppingCart.class, 2);
        adapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());
        mXRecyclerEntityView.setMethod("GET");
        mXRecyclerEntityView.setUrl("index.php/app/yygoods/guesslike.html");
        mXRecyclerEntityView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing calls getCart, which replaces cartEntitys and so would discard the
                // rows being edited; while editing, the refresh is refused and the spinner is
                // stopped.
                if (isEdit) {
                    XToastUtil.showToast(ShoppingCartActivity.this, "对不起，编辑未完成无法刷新");
                    mXRecyclerEntityView.setRefreshing(false);
                } else {
                    mXRecyclerEntityView.onRefresh();
                    getCart();
                }
            }
        });
    }

    private void getCart() {
        ShopFactray.getCartlist(this, new CallBack<List<CartEntity>>() {
            @Override
            public void onSuccess(int returnCode, String msg, List rows) {
                // An empty or null result becomes a one-element list holding Integer 1, and the
                // raw List type is what allows a non-CartEntity to be added.
                if (rows == null || rows.size() == 0) {
                    rows = new ArrayList();
                    rows.add(1);
                }
                // The marker is appended in every case, so for two cart rows the header becomes
                // [cart, cart, marker].
                rows.add("猜你喜欢");
                cartEntitys = rows;
                count();
                adapter.setHeader(rows);
                mXRecyclerEntityView.onRefresh();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEntity cart) {
        count();
    }

    /**
     * Totals rebuilt by count(); count is also overwritten by getSelectIds, so it holds whichever
     * of the two ran last.
     */
    BigDecimal priceCount = BigDecimal.ZERO;
    /**
     * One-shot flag set by the select-all listener that makes the next count() copy the box state
     * onto every row; count() clears it again.
     */
    boolean isAll = false;
    int count = 0;

    private void count() {
        priceCount = BigDecimal.ZERO;
        count = 0;
        int size = 0;
        for (Object o : cartEntitys) {
            if (o instanceof CartEntity) {
                CartEntity c = (CartEntity) o;
                if (isAll) {
                    c.setChecked(mCheckBox1.isChecked());
                }
                if (c.isChecked()) {
                    // Converting through Float.toString keeps the shortest decimal form of the
                    // float, so 54.9 stays 54.9 and not the binary 54.900001525...
                    priceCount = priceCount.add(new BigDecimal(Float.toString(c.getGoods_price())).multiply(new BigDecimal(c.getGoods_num())));
                    count++;
                }
                size++;
            }
        }
        if (size == 0) {
            // Only CartEntity rows are counted, so the placeholder and marker never add to the
            // size shown in the title.
            toolbar.setTitle("购物车");
        } else {
            toolbar.setTitle("购物车(" + size + ")");
        }
        if (isAll) {
            // Rows are redrawn only when their checks were changed here in bulk.
            adapter.notifyDataSetChanged();
        }
        textView.setText("结算(" + count + ")");
        isAll = false;
        // The select-all box is checked only when every row is checked and at least one row
        // exists, so an empty cart shows it unchecked.
        mCheckBox1.setCheckedNo(count == size && size != 0);
        // Each row is its price's decimal text times its count, summed exactly, then rounded up
        // to two decimals, so 3 x 54.90 shows as 164.70.
        tvPriceCount.setText("合计：¥" + priceCount.setScale(2, BigDecimal.ROUND_UP).toString());
    }

    private void remove() {
        int size = 0;
        int removeSize = 0;
        // Walking from the end keeps the indexes of rows not yet visited unchanged as checked rows
        // are removed.
        for (int i = cartEntitys.size() - 1; i >= 0; i--) {
            if (cartEntitys.get(i) instanceof CartEntity) {
                if (((CartEntity) cartEntitys.get(i)).isChecked()) {
                    adapter.notifyItemRemoved(i);//删除动画
                    cartEntitys.remove(i);
                    removeSize++;
                }
                size++;
            }
        }
        // When every cart row is gone, the list is rebuilt as placeholder plus marker, the same
        // shape getCart produces for an empty cart.
        if (size == removeSize) {
            //全部删除了
            cartEntitys = new ArrayList();
            cartEntitys.add(1);
            cartEntitys.add("猜你喜欢");
            adapter.setHeader(cartEntitys);
        }

        count();
    }

    /**
     * Comma-joined ids of the checked rows, rebuilt by getSelectIds and read by delete, favorite
     * and checkout.
     */
    StringBuilder keys = new StringBuilder();
    StringBuilder spId = new StringBuilder();

    private void getSelectIds() {
        count = 0;
        keys = new StringBuilder();
        spId = new StringBuilder();
        // Because the walk runs backward, ids come out in reverse list order: checked rows with
        // keys 7 and 9 give "9,7".
        for (int i = cartEntitys.size() - 1; i >= 0; i--) {
            if (cartEntitys.get(i) instanceof CartEntity) {
                CartEntity cartEntity = (CartEntity) cartEntitys.get(i);
                if (cartEntity.isChecked()) {
                    keys.append(cartEntity.getKey_id()).append(",");
                    spId.append(cartEntity.getGoods_id()).append(",");
                    count++;
                }
            }
        }
        // Drops the trailing comma, so a single checked row yields just its id and no check yields
        // an empty builder.
        if (keys.length() > 0) {
            keys.deleteCharAt(keys.length() - 1);
        }
        if (spId.length() > 0) {
            spId.deleteCharAt(spId.length() - 1);
        }
    }

    private void removefront() {
        AlertDialog.Builder builder = new MyDialog(this);
        getSelectIds();
        // The message names the count only when more than one row is checked, using the count just
        // set by getSelectIds.
        builder.setMessage(count > 1 ? "确认要删除这" + count + "件商品吗?" : "确认要删除该商品吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShopFactray.delcartgoods(ShoppingCartActivity.this, keys.toString(), new CallBack() {
                    @Override
                    public void onSuccess(int returnCode, String data, Object obj) {
                        // Local rows are removed only after the server reports success, so a
                        // failed call leaves the list unchanged.
                        remove();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are reloaded every time the screen returns to the foreground, including after
        // the first onCreate.
        mXRecyclerEntityView.onRefresh();
        getCart();
    }

    /**
     * 事件接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity event) {
        // A QGG event closes this screen; every other event type is ignored.
        switch (event.getType()) {
            case EventEntity.QGG:
                this.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        btnEdit = findViewById(R.id.btn_right);
        btnEdit.setOnClickListener(this);
        // toolbar is inherited from BaseActivity, and count() sets its title from the cart size.
        toolbar = findViewById(R.id.toolbar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        tvPriceCount = findViewById(R.id.tv_priceCount);
        textView = findViewById(R.id.textView);
        scBb = findViewById(R.id.sc_bb);
        btnDel = findViewById(R.id.btn_del);
        buttomEdit = findViewById(R.id.buttom_edit);
        mCheckBox1 = findViewById(R.id.mCheckBox1);
        mCheckBox1.setOnCheckedChangeListener(this);
        tvQx1 = findViewById(R.id.tv_qx1);
        buttom = findViewById(R.id.buttom);
        scBb.setOnClickListener(this);
        textView.setOnClickListener(this);
        btnEdit.setText("编辑");
        btnDel.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // A user change to the select-all box is pushed onto every cart row by the next count(),
        // which also recomputes the totals.
        isAll = true;
        count();
    }
}
