/*
 * Shows an order waiting for confirmation. The user can change its delivery address, add a note,
 * and pick online payment or the other option, then submit it and move on to payment. The order
 * arrives as a sticky OrderInfoEntity, and the screen is first drawn from it. Each onResume then
 * refetches the details from the server, redraws the same views from the reply, and switches the
 * list to the details adapter. Payment results come back as PayEntity events on the bus; each one
 * opens the success or failure screen and closes this one.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.ItemOptionView;
import com.elvatra.pay.PayEntity;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.PayDialog;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.AddressEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;
import com.mitario.abolhealth.entity.shop.OrderInfoEntity;
import com.mitario.abolhealth.entity.shop.PickupEntity;
import com.mitario.abolhealth.entity.shop.VoucherEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.adapter.OrderDetailsAdapter;
import com.mitario.abolhealth.holder.adapter.OrderGoodsAdater;
import com.mitario.abolhealth.view.XListViewForScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseActivity {

    protected TextView btnRight;
    protected TextView tvConsignee;
    protected TextView tvMobile;
    protected TextView tvCity;
    protected TextView tvAddress;
    protected LinearLayout btnShopAddress;
    protected TextView tvOrderSn;
    protected XListViewForScrollView mListViewForScrollView;
    protected EditText etEditText;
    protected ItemOptionView btnYhq;
    protected ItemOptionView btnSpje;
    protected ItemOptionView btnYf;
    protected ItemOptionView btnYhhd;
    protected ItemOptionView btnHxzf;
    protected RadioButton rbZxzf;
    protected RadioButton rbHdfk;
    protected RadioGroup mRadioGroup;
    protected LinearLayout btnSubmit;

    /**
     * Extra from the starting intent. When it is non-empty, a successful online submit goes
     * straight to the success screen without showing the pay dialog.
     */
    private String type;

    private OrderInfoEntity mOrderInfoEntity;
    private OrderDetailsAdapter orderAdater;
    private OrderGoodsAdater goodsAdater;
    private AddressEntity addressEntity;
    private VoucherEntity voucherEntity;
    private PickupEntity pickupEntity;
    /**
     * Order amount as text. loadView sets it and each details reply replaces it. submit parses it
     * to decide whether to show the pay dialog, so it must hold a number by then.
     */
    private String money="";
    /**
     * Key id captured once in onCreate. It is passed as the third argument of PayDialog.show, next
     * to the key id read fresh from the order.
     */
    private String id;

    /**
     * The layout is set before the base onCreate runs, and the views are bound before the adapters
     * and loadView touch them. Registration on the bus comes last and is undone in onDestroy.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_order_xg);
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        initView();
        goodsAdater = new OrderGoodsAdater();
        orderAdater = new OrderDetailsAdapter(this);
        mListViewForScrollView.setAdapter(goodsAdater);
        // A sticky OrderInfoEntity must be on the bus before this screen starts, because the next
        // line reads its key id directly. onResume clears all sticky events, so a recreated screen
        // takes the order it saved instead.
        mOrderInfoEntity = savedInstanceState != null ? (OrderInfoEntity) savedInstanceState.getSerializable("order")
                : EventBus.getDefault().getStickyEvent(OrderInfoEntity.class);
        id=mOrderInfoEntity.getKey_id();
        loadView();
        // The online payment radio shows a title line plus a hint line, drawn in the hint color at
        // 12sp and built as one spannable text.
        SpannableStringBuilder text = new SpannableStringBuilder("在线支付\n");
        SpannableString span = new SpannableString("支持支付宝、微信、余额支付");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorCommonHint)), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 字体颜色
        span.setSpan(new AbsoluteSizeSpan((int) XViewUtil.sp2px(this, 12)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //大小
        text.append(span);
        rbZxzf.setText(text);
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the header, price rows and goods list straight from the order handed over on start, so
     * something shows before the details request returns. With no order set, nothing is drawn.
     */
    private void loadView() {
        if (mOrderInfoEntity == null) {
            return;
        }
        tvConsignee.setText("收货人:" + mOrderInfoEntity.getConsignee());
        tvMobile.setText(mOrderInfoEntity.getMobile());
        tvCity.setText("收货地址:" + mOrderInfoEntity.getCity_address());
        tvAddress.setText(mOrderInfoEntity.getZipcode());
        tvOrderSn.setText("订单号:" + mOrderInfoEntity.getOrder_sn());
        btnSpje.setContent("¥" + mOrderInfoEntity.getGoods_price());
        btnYf.setContent("+¥" + mOrderInfoEntity.getShipping_price());
        btnYhhd.setContent("-¥" + mOrderInfoEntity.getDiscount());
        btnHxzf.setContent("¥" + mOrderInfoEntity.getOrder_amount());
        money=mOrderInfoEntity.getOrder_amount();
        goodsAdater.setData(mOrderInfoEntity.getGoods_info());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the address list in selection mode. Any sticky AddressEntity that onResume
            // finds afterwards is bound to this order.
            case R.id.btn_shopAddress:
                startActivity(new Intent(this, ShippingAddressActivity.class).putExtra("isSelect", true));
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Sends the order key id, the note text, and pay_type "1" when online payment is checked or
     * "2" otherwise. A loading dialog shows while the request runs.
     */
    private void submit() {
        ParamsMap map = new ParamsMap();
        map.put("ord_id", mOrderInfoEntity.getKey_id());
        map.put("user_note", etEditText.getText().toString());
        map.put("pay_type", rbZxzf.isChecked() ? "1" : "2");

        ShopFactray.affirmorder(this, map, CustomDialogUtil.showLoadDialog(this, "正在提交..."), new CallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                // Online payment: with a non-empty type, the success screen opens and this one
                // closes. Otherwise the pay dialog opens only for an amount above zero. For
                // example, money "0.00" parses to 0 and nothing is shown, while "25.80" opens the
                // dialog with that amount.
                if (rbZxzf.isChecked()){
                    payDialog = new PayDialog(ConfirmOrderActivity.this);
                    if (!TextUtils.isEmpty(type)){
                        startActivity(new Intent(ConfirmOrderActivity.this,PaySuccessActivity.class)
                                .putExtra("order_id",""+mOrderInfoEntity.getKey_id()));
                        ConfirmOrderActivity.this.finish();
                    }else {
                        if (Double.parseDouble(money)>0){
                            payDialog.show(mOrderInfoEntity.getKey_id(), money,id);
                        }
                    }
                }else{
                    // For the other pay type, the screen closes right after a successful submit.
                    ConfirmOrderActivity.this.finish();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Requests the order details by key id and redraws the screen only when the reply code is 0.
     * Other codes leave the current view as it is.
     */
    private void getInfo() {
        ShopFactray.getInfo(this, mOrderInfoEntity.getKey_id(), new CallBack<OrderDetailsEntity>() {
            @Override
            public void onSuccess(int code, String msg, OrderDetailsEntity detailsEntity) {
                if (code == 0) {
                    ConfirmOrderActivity.this.info(detailsEntity);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Redraws the same fields as loadView from the server's details, except the goods price row.
     * It swaps the list to the details adapter, fed with the child entries, so the goods adapter
     * is no longer shown after the first reply. It also replaces money, which submit reads.
     */
    private void info(OrderDetailsEntity entity) {
        tvConsignee.setText("收货人:" + entity.getConsignee());
        tvMobile.setText(entity.getMobile());
        tvCity.setText("收货地址:" + entity.getCity_zipcode());
        tvAddress.setText(entity.getZipcode());
        tvOrderSn.setText("订单号:" + entity.getOrder_sn());
        btnYf.setContent("+¥" + entity.getShipping_price());
        btnYhhd.setContent("-¥" + entity.getDiscount());
        btnHxzf.setContent("¥" + entity.getOrder_amount());
        money=entity.getOrder_amount();
        mListViewForScrollView.setAdapter(orderAdater);
        orderAdater.setData(entity.getChild(), "");
    }

    /**
     * Runs on first show and on each return, so the details are fetched every time. If a sticky
     * AddressEntity is present, it is stored and bound to this order through getDz, and the
     * details are fetched again once that call succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
        AddressEntity stickyEvent = EventBus.getDefault().getStickyEvent(AddressEntity.class);
        if (stickyEvent != null) {
            this.addressEntity = stickyEvent;
            ShopFactray.getDz(this, stickyEvent.getKey_id(), mOrderInfoEntity.getKey_id(), new CallBack() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    getInfo();
                }

                @Override
                public void onFinished() {
                }
            });
        }
        // Clears every sticky event, not just the address. The same address is therefore not bound
        // twice, and the OrderInfoEntity is gone as well, which is why onSaveInstanceState keeps
        // the order.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("order", mOrderInfoEntity);
    }

    /**
     * Created on each successful online submit and dismissed by onEvent; null until a submit
     * succeeds.
     */
    PayDialog payDialog;
    /**
     * Payment outcome posted on the bus and handled on the main thread. Success passes the key id
     * as text; failure passes it as is, together with the amount from the original order rather
     * than the refreshed money. In either case the pay dialog is closed and this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity entity) {
        if (entity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            startActivity(new Intent(this, PaySuccessActivity.class).putExtra("order_id", ""+mOrderInfoEntity.getKey_id()));
        } else {
            startActivity(new Intent(this, PayFailedActivity.class).putExtra("order_id", mOrderInfoEntity.getKey_id()).putExtra("money",mOrderInfoEntity.getOrder_amount()));
        }
        if (payDialog != null) {
            payDialog.dismiss();
        }
        finish();
    }

    /**
     * Closes the screen when an EventEntity of type QX_ZF is posted; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity eventEntity) {
        if (eventEntity.getType() == EventEntity.QX_ZF) {
            finish();
        }
    }

    /**
     * Unregisters in step with the registration at the end of onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view from the layout, including the toolbar field inherited from the base class.
     */
    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = (com.elvatra.framework.view.Toolbar) findViewById(R.id.toolbar);
        tvConsignee = findViewById(R.id.tv_consignee);
        tvMobile = findViewById(R.id.tv_mobile);
        tvCity = findViewById(R.id.tv_city);
        tvAddress = findViewById(R.id.tv_address);
        btnShopAddress = findViewById(R.id.btn_shopAddress);
        tvOrderSn = findViewById(R.id.tv_order_sn);
        mListViewForScrollView = findViewById(R.id.mListViewForScrollView);
        etEditText = findViewById(R.id.et_EditText);
        btnYhq = findViewById(R.id.btn_yhq);
        btnSpje = findViewById(R.id.btn_spje);
        btnYf = findViewById(R.id.btn_yf);
        btnYhhd = findViewById(R.id.btn_yhhd);
        btnHxzf = findViewById(R.id.btn_hxzf);
        rbZxzf = findViewById(R.id.rb_zxzf);
        rbHdfk = findViewById(R.id.rb_hdfk);
        mRadioGroup = findViewById(R.id.mRadioGroup);
        btnSubmit = findViewById(R.id.btn_submit);
    }


}
