/*
 * Binds one order to a list row. The order's goods go into a nested list sized to fit them all,
 * and the order's type picks which of four action buttons show and with what labels.
 * onBindViewHolder must run before any click, because onClick and the nested list's touch listener
 * both read the stored itemData. Button clicks go back through the same type switch, where they
 * open dialogs, start activities or call OrderFactory. Opening order details posts the order as a
 * sticky EventBus event before the activity starts, and a successful cancel or delete removes the
 * row.
 */
package com.mitario.abolhealth.holder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.activity.shop.PingJiaActivity;
import com.mitario.abolhealth.dialog.CancelOrderDialog;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.PayDialog;
import com.mitario.abolhealth.entity.OrderEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.adapter.OrderAdater;
import com.mitario.abolhealth.view.ListViewForScrollView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 订单列表
 */
public class OrderHolder extends XViewHolder<OrderEntity> {

    protected ListViewForScrollView mListViewForScrollView;
    private OrderAdater orderAdater;
    protected TextView btn1;
    protected TextView btn2;
    protected TextView btn3;
    protected TextView btn4;
    protected TextView tvGjsp;
    protected TextView tvHj;
    protected TextView tvOrderSn;
    protected TextView tvStatus;
    protected View rootView;
    /**
     * Last bound order, read by the click and touch handlers; it stays null until the first bind.
     */
    private OrderEntity itemData;
    /**
     * The bound order's is_urge value. "1" gives the "已催单" label and makes the urge button do
     * nothing.
     */
    private String cdzt;
    /**
     * Built once per holder and reused for every bound order; each show call passes the current
     * order id.
     */
    CancelOrderDialog cancelOrderDialog ;
    /**
     * Pixel height of one goods row: 95 dp converted by XViewUtil.dip2px. Bind multiplies it by
     * the goods count.
     */
    private int goodsh;

    public OrderHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_order,adapter);
        initView(itemView);
        cancelOrderDialog = new CancelOrderDialog(mContext,"2");
        // On a successful cancel, the row is dropped through the base holder's remove(). The
        // string "取消订单" is then posted so subscribers to String events can react.
        cancelOrderDialog.setCallBack(new CallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                remove();
                EventBus.getDefault().post("取消订单");
            }

            @Override
            public void onFinished() {

            }
        });
        goodsh = XViewUtil.dip2px(mContext,95);
    }



    @Override
    public void onBindViewHolder(OrderEntity itemData) {
        super.onBindViewHolder(itemData);
        this.itemData = itemData;
        // Runs before the null check below, so setData receives the list even when it is null.
        orderAdater.setData(itemData.getOrder());

        cdzt = itemData.getOrder_sn().getIs_urge();
        // The nested list's height is set by hand to goods count times goodsh: 3 goods give three
        // 95 dp rows, and a null list gives 0. The params object is set again so the new height is
        // applied.
        if(itemData.getOrder() != null) {
            mListViewForScrollView.getLayoutParams().height = goodsh * itemData.getOrder().size();
            mListViewForScrollView.setLayoutParams(mListViewForScrollView.getLayoutParams());
        }else {
            mListViewForScrollView.getLayoutParams().height = 0;
            mListViewForScrollView.setLayoutParams(mListViewForScrollView.getLayoutParams());
        }
        // Asks the parent views not to intercept touch events, so the nested list receives them.
        mListViewForScrollView.requestDisallowInterceptTouchEvent(true);
        tvStatus.setText(itemData.getOrder_sn().getType_msg());
        // Goods count for the label, passed as a string; a null list counts as 0.
        tvGjsp.setText(mContext.getString(R.string.order_gjsp
                , (itemData.getOrder() == null ? 0 : itemData.getOrder().size()) + ""));
        // Two format arguments: the order amount and the shipping price, as the entity returns
        // them.
        tvHj.setText(mContext.getString(R.string.order_hj
                , itemData.getOrder_sn().getOrder_amount(), itemData.getOrder_sn().getShipping_price()));
        tvOrderSn.setText(itemData.getOrder_sn().getOrder_sn());
        //判断按钮显示
        switch (itemData.getOrder_sn().getType()) {
            //待付款
            case 1:
                // For types 1 to 9, every case sets all four buttons, and an empty label hides a
                // button through setText. A recycled row therefore keeps no button from an earlier
                // order of another type.
                setText(btn1, "");
                setText(btn2, "取消订单");
                setText(btn3, "付款");
                btn4.setVisibility(View.GONE);
                break;
            //待发货
            case 2:
                setText(btn1, "");
                setText(btn2, "");
                // TextUtils.equals accepts null, so any value other than "1", null included, shows
                // "催单".
                if(TextUtils.equals(cdzt,"1")){
                    setText(btn3, "已催单");
                }else {
                    setText(btn3, "催单");
                }
                btn4.setVisibility(View.GONE);
                break;
            //待收货
            case 3:
                setText(btn1, "");
                setText(btn2, "查看物流");
                setText(btn3, "");
                setText(btn4, "确认收货");
                break;
            //待评价
            case 4:
                setText(btn1, "");
                setText(btn2, "查看物流");
                setText(btn3, "评价");
                btn4.setVisibility(View.GONE);
                break;
            // Types 5 and 7 offer only "删除订单" on btn1. Type 6 offers "取消订单" and "确认已提". Types 8
            // and 9 hide every button.
            case 5:
                setText(btn1, "删除订单");
                setText(btn2, "");
                setText(btn3, "");
                btn4.setVisibility(View.GONE);
                break;
            case 6:
                setText(btn1, "取消订单");
                setText(btn2, "");
                setText(btn3, "");
                setText(btn4, "确认已提");
                break;
            case 7:
                setText(btn1, "删除订单");
                setText(btn2, "");
                setText(btn3, "");
                setText(btn4, "");
                break;
            case 8:
                setText(btn1, "");
                setText(btn2, "");
                setText(btn3, "");
                setText(btn4, "");
                break;
            case 9:
                setText(btn1, "");
                setText(btn2, "");
                setText(btn3, "");
                setText(btn4, "");
                break;
        }
    }

    /**
     * Empty or null text hides the button instead of showing a blank one. Any other text is set
     * and made visible, which undoes an earlier hide on a recycled row.
     */
    private void setText(TextView textView, String text) {
        if(TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        }else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        // A click from R.id.view opens the details screen and skips the type switch. key_id and
        // type go as string extras. The order itself goes as a sticky event, posted first so it is
        // still held when the new screen subscribes.
        if(v.getId() == R.id.view){
            EventBus.getDefault().postSticky(itemData);
            Intent intent = new Intent(v.getContext(), OrderDetailsActivity.class).putExtra(
                    "key_id", itemData.getOrder_sn().getKey_id()+"").putExtra("type", itemData.getOrder_sn().getType()+"");
            mContext.startActivity(intent);
            return;
        }
        // Mirrors the switch in onBindViewHolder: the same type decides what each button does. A
        // label changed above needs the matching branch changed here.
        switch (itemData.getOrder_sn().getType()){
            //待付款
            case 1:
                if(v.getId() == R.id.btn1){
                }else if(v.getId() == R.id.btn2){
                    // Cancel flag "2" is used here and for type 6; type 3 passes "1".
                    cancelOrderDialog.show(itemData.getOrder_sn().getKey_id()+"","2","","");
                }else if(v.getId() == R.id.btn3){
                    // mContext is cast to Activity, so paying needs this holder to be built with
                    // an Activity context.
                    new PayDialog((Activity) mContext).show(itemData.getOrder_sn().getKey_id()+"",itemData.getOrder_sn().getOrder_amount(),"");
                }else if(v.getId() == R.id.btn4){

                }
                break;
            //待发货
            case 2:
                if(v.getId() == R.id.btn1){
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                    // When the order is already urged, the click returns before any request is
                    // sent.
                    if(TextUtils.equals(cdzt,"1")){
                        return;
                    }
                    OrderFactory.urgeorder(mContext,itemData.getOrder_sn().getKey_id()+"");
                }else if(v.getId() == R.id.btn4){
                }
                break;
            //待收货
            case 3:
                if(v.getId() == R.id.btn1){
                    cancelOrderDialog.show(itemData.getOrder_sn().getKey_id()+"","1","","");
                }else if(v.getId() == R.id.btn2){
                    // Opens WebActivity with extra "url": a tracking page address ending with the
                    // order's invoice number.
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("url","https://m.kuaidi100.com/result.jsp?nu="+itemData.getOrder_sn().getInvoice_no()));
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){
                    // Confirm receipt goes through OrderFactory with the order id as a string.
                    OrderFactory.affirmcargo(mContext,itemData.getOrder_sn().getKey_id()+"");
                }
                break;
            //待评价
            case 4:
                if(v.getId() == R.id.btn1){
                }else if(v.getId() == R.id.btn2){
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("url","https://m.kuaidi100.com/result.jsp?nu="+itemData.getOrder_sn().getInvoice_no()));
                }else if(v.getId() == R.id.btn3){
                    // PingJiaActivity receives the order only through this sticky event; the
                    // intent carries no extras.
                    EventBus.getDefault().postSticky(itemData);
                    mContext.startActivity(new Intent(mContext, PingJiaActivity.class));
                }else if(v.getId() == R.id.btn4){

                }
                break;
            case 5:
                if(v.getId() == R.id.btn1){
                    // The delete dialog's onSuccess is the only path that removes the row. Unlike
                    // cancel, no String event is posted.
                    CommconDialog.delOrderDialog(mContext,itemData.getOrder_sn().getKey_id()+"", new CallBack() {
                        @Override
                        public void onSuccess(int code, String msg, Object obj) {
                            remove();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){

                }
                break;
            case 6:
                if(v.getId() == R.id.btn1){
                    cancelOrderDialog.show(itemData.getOrder_sn().getKey_id()+"","2","","");
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){

                }
                break;
            case 7:
                if(v.getId() == R.id.btn1){
                    CommconDialog.delOrderDialog(mContext,itemData.getOrder_sn().getKey_id()+"", new CallBack() {
                        @Override
                        public void onSuccess(int code, String msg, Object obj) {
                            remove();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){

                }
                break;
            case 8:
                if(v.getId() == R.id.btn1){
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){

                }
                break;
            case 9:
                if(v.getId() == R.id.btn1){
                }else if(v.getId() == R.id.btn2){
                }else if(v.getId() == R.id.btn3){
                }else if(v.getId() == R.id.btn4){

                }
                break;
        }

    }


    /**
     * Finds the row's views, gives the nested list its adapter, and routes all four buttons to
     * this holder's onClick.
     */
    private void initView(View view) {
        mListViewForScrollView = view.findViewById(R.id.mListViewForScrollView);
        orderAdater = new OrderAdater();
        mListViewForScrollView.setAdapter(orderAdater);
        tvStatus = view.findViewById(R.id.tv_status);
        btn1 = view.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = view.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = view.findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        btn4 = view.findViewById(R.id.btn4);
        btn4.setOnClickListener(this);
        tvGjsp = view.findViewById(R.id.tv_gjsp);
        tvHj = view.findViewById(R.id.tv_hj);
        tvOrderSn = view.findViewById(R.id.tv_order_sn);

        // Releasing a touch anywhere on the nested goods list opens order details the same way the
        // R.id.view click does. Returning false leaves the event to the list's own handling.
        mListViewForScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    LogUtil.e("+++++++++++++++++++++ 5555  " + itemData.getOrder_sn().getType());
                    EventBus.getDefault().postSticky(itemData);
                    Intent intent = new Intent(v.getContext(), OrderDetailsActivity.class).putExtra(
                            "key_id", itemData.getOrder_sn().getKey_id()+"").putExtra("type", itemData.getOrder_sn().getType()+"");
                    mContext.startActivity(intent);
                }
                return false;
            }
        });
    }
}
