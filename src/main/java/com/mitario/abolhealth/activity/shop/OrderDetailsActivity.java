/*
 * Shows one shop order and up to three action buttons, whose labels and click actions depend on
 * the order's numeric type. onResume calls ddinfo, which fetches the order named by the key_id
 * extra. It uses getTkinfo when the type extra is "8" and getorderinfo otherwise. A code-0 reply
 * is stored in itemData, and loadData then fills the views. onClick parses itemData's type again
 * to choose the action for btn1 to btn3, and itemData is only set once such a reply has arrived.
 * Bus events can reload or close the screen, and onDestroy undoes the registration made in
 * onCreate.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.activity.my.ComplaintActivity;
import com.mitario.abolhealth.dialog.CancelOrderDialog;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.PayDialog;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.OrderEntity;
import com.mitario.abolhealth.entity.shop.DDEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.adapter.OrderDetailsAdapter;
import com.mitario.abolhealth.view.ListViewForScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class OrderDetailsActivity extends BaseActivity {
    private TextView order_sn, consignee, mobile, city, address;
    private ListViewForScrollView mListViewForScrollView;
    private ItemOptionView yf;//运费
    private ItemOptionView yyh;//优惠
    private ItemOptionView xzf;//小计
    protected LinearLayout btnLxkf;//联系客服
    protected LinearLayout btnBddh;
    protected TextView btn1, btn2, btn3;
    protected ScrollView ddInfo;//交易信息

    private CancelOrderDialog cancelOrderDialog;
    private OrderDetailsAdapter orderAdater;
    private ImageView transaction;//交易状态
    private OrderDetailsEntity itemData;
    /**
     * Overwritten in onCreate by the key_id extra, which is null when the caller did not supply
     * it; it is passed unchanged to both fetch calls.
     */
    private String kid = "";
    protected TextView sfz;//身份证号
    protected LinearLayout ddXx;//订单信息
    /**
     * Replaced in onCreate by the type extra, which is null when absent; TextUtils.equals treats
     * null as unequal to "8", so a missing extra takes the getorderinfo path.
     */
    private String type = "0";
    /**
     * Read once in onCreate and null if no sticky OrderEntity was posted; the 评价 click posts it
     * again as sticky so the opened screen can read it.
     */
    OrderEntity pj;
    /**
     * Refreshed from itemData.getIs_urge on every load; "1" makes btn3 read 已催单 in gray and makes
     * its click return early.
     */
    private String cdzt;//催单状态
    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected TextView js;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with this
        // content already in place.
        setContentView(R.layout.activity_order_details);
        super.onCreate(savedInstanceState);
        // Registered here so the EventBus subscriber below gets main-thread events for this
        // screen's whole life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pj = EventBus.getDefault().getStickyEvent(OrderEntity.class);
        type = getIntent().getStringExtra("type");
        kid = getIntent().getStringExtra("key_id");
        initView();
        // One dialog is built and reused by every cancel click. Its success posts the plain string
        // "取消订单", which this class does not receive because its only subscriber takes EventEntity.
        cancelOrderDialog = new CancelOrderDialog(this, "2");
        cancelOrderDialog.setCallBack(new CallBack() {
            @Override
            public void onSuccess(int i, String s, Object o) {
                EventBus.getDefault().post("取消订单");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the screen shows fresh state after returning from
        // payment, logistics or review screens, not just on first open.
        ddinfo();
    }

    private void ddinfo() {
        LogUtil.e("+++++++++++++++++++22  " + type);
        // Only "8" uses getTkinfo. A "9" extra is fetched like any other order, though loadData
        // later hides the buttons for it as it does for "8".
        if (TextUtils.equals(type, "8")) {
            OrderFactory.getTkinfo(this, kid, new CallBack<OrderDetailsEntity>() {
                @Override
                public void onSuccess(int code, String msg, OrderDetailsEntity details) {
                    // Only code 0 shows the info view and refills it. Any other code just toasts msg
                    // and leaves the last loaded content in place.
                    if (code == 0) {
                        ddInfo.setVisibility(View.VISIBLE);
                        itemData = details;
                        loadData();
                    } else {
                        XToastUtil.showToast(OrderDetailsActivity.this, msg);
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            OrderFactory.getorderinfo(this, kid, new CallBack<OrderDetailsEntity>() {
                @Override
                public void onSuccess(int code, String msg, OrderDetailsEntity details) {
                    if (code == 0) {
                        ddInfo.setVisibility(View.VISIBLE);
                        itemData = details;
                        loadData();
                    } else {
                        XToastUtil.showToast(OrderDetailsActivity.this, msg);
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Used for every button on every load. An empty or null label hides the button, so a state
     * with fewer actions hides buttons a previous load had shown.
     */
    private void setText(TextView btn, String text) {

        if (TextUtils.isEmpty(text)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Order of steps matters: the switch sets buttons and image from the order's type, then an
     * extra of "8" or "9" hides all buttons, then "8" replaces the image by status. Example: extra
     * "8", order type 3, status 2 gives 查看物流/确认收货 with ghhng_7, then all three hidden, then
     * pic_jindu2.
     */
    private void loadData() {
        consignee.setText("收货人:" + itemData.getConsignee());
        mobile.setText(itemData.getMobile());
        city.setText("收货地址:" + itemData.getCity_zipcode());
        address.setText(itemData.getZipcode());
        order_sn.setText("订单号:" + itemData.getOrder_sn());
        // Amounts are shown as the server returns them, with only the fixed sign and currency
        // prefix added.
        yf.setContent("+￥" + itemData.getShipping_price());
        yyh.setContent("-￥" + itemData.getDiscount());
        xzf.setContent("￥" + itemData.getOrder_amount());
        cdzt = itemData.getIs_urge();
        // Reset on each load because case 2 may switch btn3 to the gray background for 已催单;
        // without this the gray would persist after a reload into another state.
        btn3.setBackgroundResource(R.drawable.bg_colorprimary_frame_fillet);
        // For extras "8" and "9" the adapter gets the screen's type; otherwise it gets the order's
        // own type turned into a string.
        if (TextUtils.equals(type, "8") || TextUtils.equals(type, "9")) {
            orderAdater.setData(itemData.getChild(), type);
        } else {
            orderAdater.setData(itemData.getChild(), itemData.getType() + "");
        }
        LogUtil.e("订单状态 ++++++++++++++++++++++ " + itemData.getType());
        // parseInt yields 0 for null or non-numeric types. 0 matches no case, so buttons and image
        // keep whatever a previous load or the layout left.
        switch (parseInt(itemData.getType())) {
            case 1:
                setText(btn1, "");
                setText(btn2, "取消订单");
                setText(btn3, "付款");
                transaction.setImageResource(R.drawable.ghhng_4);
                break;
            case 2:
                setText(btn1, "");
                setText(btn2, "");
                // Urged orders show 已催单 on a gray background; onClick checks the same cdzt value
                // and ignores the tap.
                if (TextUtils.equals(cdzt, "1")) {
                    setText(btn3, "已催单");
                    btn3.setBackgroundResource(R.drawable.bg_gray_frame);
                } else {
                    setText(btn3, "催单");
                }
                transaction.setImageResource(R.drawable.ghhng_5);
                break;
            case 3:
                setText(btn1, "");
                setText(btn2, "查看物流");
                setText(btn3, "确认收货");
                transaction.setImageResource(R.drawable.ghhng_7);
                break;
            case 4:
                setText(btn1, "");
                setText(btn2, "查看物流");
                setText(btn3, "评价");
                transaction.setImageResource(R.drawable.ghhng_6);
                break;
            case 5:
                setText(btn1, "删除订单");
                setText(btn2, "");
                setText(btn3, "");
                transaction.setImageResource(R.drawable.ghhngd_2);
                break;
            case 6:
                setText(btn1, "取消订单");
                setText(btn2, "");
                setText(btn3, "确认已提");
                transaction.setImageResource(R.drawable.ghhng_7);
                break;
            case 7:
                setText(btn1, "删除订单");
                setText(btn2, "");
                setText(btn3, "");
                // Status 5 picks the same image as order type 5; every other status takes
                // ghhngd_1.
                if (itemData.getStatus() == 5) {
                    transaction.setImageResource(R.drawable.ghhngd_2);
                } else {
                    transaction.setImageResource(R.drawable.ghhngd_1);
                }
                break;
            case 8:
                setText(btn1, "");
                setText(btn2, "");
                setText(btn3, "");
                transaction.setImageResource(R.drawable.ghhngd_4);
                break;
            case 9:
                setText(btn1, "");
                setText(btn2, "");
                setText(btn3, "");
                transaction.setImageResource(R.drawable.ghhngd_3);
                break;
        }
        // Runs after the switch, so for these extras no button is visible whatever the order's
        // type.
        if (TextUtils.equals(type, "8") || TextUtils.equals(type, "9")) {
            setText(btn1, "");
            setText(btn2, "");
            setText(btn3, "");
        }
        LogUtil.e("+++++++++++++++++++22  " + itemData.getType());
        if (TextUtils.equals(type, "8")) {
            // Statuses outside 1 to 4 keep the image the switch chose.
            if (itemData.getStatus() == 1) {
                transaction.setImageResource(R.drawable.pic_jindu1);
            } else if (itemData.getStatus() == 2) {
                transaction.setImageResource(R.drawable.pic_jindu2);
            } else if (itemData.getStatus() == 3) {
                transaction.setImageResource(R.drawable.pic_jindu3);
            } else if (itemData.getStatus() == 4) {
                transaction.setImageResource(R.drawable.pic_jindu4);
            }
            // Html.fromHtml renders the server content as styled text; for extra "8" this text
            // takes the place of the ddXx block.
            js.setText(Html.fromHtml(itemData.getContent()));
            js.setVisibility(View.VISIBLE);
            ddXx.setVisibility(View.GONE);
        } else {
            js.setVisibility(View.GONE);
            ddXx.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The adapter is created and attached once here; each later load only hands it new data
     * through setData.
     */
    private void initView() {
        transaction = findViewById(R.id.img_transaction);
        consignee = findViewById(R.id.tv_consignee);
        mobile = findViewById(R.id.tv_mobile);
        city = findViewById(R.id.tv_city);
        address = findViewById(R.id.tv_address);
        order_sn = findViewById(R.id.tv_order_sn);
        orderAdater = new OrderDetailsAdapter(this);
        mListViewForScrollView = findViewById(R.id.mListViewForScrollView);
        mListViewForScrollView.setAdapter(orderAdater);
        yf = findViewById(R.id.btn_yf);//运费
        yyh = findViewById(R.id.btn_yyh);//优惠
        xzf = findViewById(R.id.btn_xzf);//小计
        toolbar = findViewById(R.id.toolbar);//标题
        btnLxkf = findViewById(R.id.btn_lxkf);//联系客服
        btnBddh = findViewById(R.id.btn_bddh);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        ddInfo = findViewById(R.id.dd_info);
        sfz = findViewById(R.id.sfz);
        ddXx = findViewById(R.id.dd_xx);
        btnRight = findViewById(R.id.btn_right);
        appBar = findViewById(R.id.appBar);
        js = findViewById(R.id.js);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The complaint screen opens whatever the order's state, and the order is not passed
            // to it.
            case R.id.btn_bddh:
                startActivity(new Intent(this, ComplaintActivity.class));
                break;
            case R.id.btn1:
            case R.id.btn2:
            case R.id.btn3:
                // Dispatches on the same parsed order type loadData used, so each click matches
                // the label shown. Types 8, 9 and 0 do nothing here, nor type 6's 确认已提.
                switch (parseInt(itemData.getType())) {
                    case 1:
                        if (v.getId() == R.id.btn2) {
                            //取消订单
                            cancelOrderDialog.show(itemData.getKey_id() + "", "2", "", "");
                        } else if (v.getId() == R.id.btn3) {
                            //付款
                            new PayDialog(this).show(itemData.getKey_id() + "", itemData.getOrder_amount() + "", "");
                        } else if (v.getId() == R.id.btn1) {

                        }
                        break;
                    case 2:
                        if (v.getId() == R.id.btn2) {
                        } else if (v.getId() == R.id.btn3) {
                            // Same check that drew the 已催单 label, so a second urge is not sent.
                            if (TextUtils.equals(cdzt, "1")) {
                                return;
                            }
                            //催单
                            OrderFactory.urgeorder(this, itemData.getKey_id() + "");
                        } else if (v.getId() == R.id.btn1) {
                        }
                        break;
                    case 3:
                        if (v.getId() == R.id.btn1) {
                            //取消订单
                            cancelOrderDialog.show(itemData.getKey_id() + "", "1", "", "");
                        } else if (v.getId() == R.id.btn2) {
                            //物流
                            startActivity(new Intent(this, WebActivity.class).putExtra("url", "https://m.kuaidi100.com/result.jsp?nu=" + itemData.getInvoice_no()));
                        } else if (v.getId() == R.id.btn3) {
                            //确认收货
                            OrderFactory.affirmcargo(this, itemData.getKey_id() + "");
                        }

                        break;
                    case 4:
                        if (v.getId() == R.id.btn1) {
                        } else if (v.getId() == R.id.btn2) {
                            //物流
                            startActivity(new Intent(this, WebActivity.class).putExtra("url", "https://m.kuaidi100.com/result.jsp?nu=" + itemData.getInvoice_no()));
                        } else if (v.getId() == R.id.btn3) {
                            //评价
                            EventBus.getDefault().postSticky(pj);
                            startActivity(new Intent(this, PingJiaActivity.class));
                        }

                        break;
                    case 5:
                        if (v.getId() == R.id.btn1) {
                            //删除订单
                            CommconDialog.delOrderDialog(this, itemData.getKey_id() + "", new CallBack() {
                                @Override
                                public void onSuccess(int i, String s, Object o) {
                                    // Type 5 refreshes other order lists and keeps this screen
                                    // open; type 7 below also calls finish.
                                    EventBus.getDefault().post("订单列表");
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        } else if (v.getId() == R.id.btn2) {
                        } else if (v.getId() == R.id.btn3) {
                        }
                        break;
                    case 6:
                        if (v.getId() == R.id.btn1) {
                            //取消订单
                            cancelOrderDialog.show(itemData.getKey_id() + "", "2", "", "");
                        }
                        break;
                    case 7:
                        if (v.getId() == R.id.btn1) {
                            //删除订单
                            CommconDialog.delOrderDialog(this, itemData.getKey_id() + "", new CallBack() {
                                @Override
                                public void onSuccess(int i, String s, Object o) {
                                    EventBus.getDefault().post("订单列表");
                                    finish();
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                        break;
                    case 8:
                        break;
                    case 9:
                        break;
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity entity) {
        // SX_DD carries a DDEntity. finish does not stop this method, so ddinfo still runs after
        // it.
        if (entity.getType() == EventEntity.SX_DD) {
            DDEntity data = (DDEntity) entity.getMsg();
            if (TextUtils.equals(data.getType(), "8") || TextUtils.equals(data.getType(), "9")) {
                // Only sl values "0" and "1" close the screen when the event's type is "8" or "9".
                if(TextUtils.equals(data.getSl(),"0")||TextUtils.equals(data.getSl(),"1")){
                    finish();
                }
            }
            ddinfo();
        }
        // GB_ORDER_INFO closes the screen with no reload.
        if (entity.getType() == EventEntity.GB_ORDER_INFO) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the OrderEntity this screen read,
        // so a later getStickyEvent elsewhere returns null.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any exception, including the one for null, gives 0. Example: "3" gives 3, while "" and "abc"
     * give 0, which the type switches in loadData and onClick ignore.
     */
    public static int parseInt(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }

    }

}
