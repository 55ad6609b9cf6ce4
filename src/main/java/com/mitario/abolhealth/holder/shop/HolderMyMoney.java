/*
 * Renders one balance-change record: its description, order number, a signed amount in yuan, and
 * the change time. The sign of the amount picks the text color. change_time is treated as seconds
 * since the epoch, scaled to milliseconds and formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.utils.XDateUtil;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.PaymentEntity;
import com.mitario.abolhealth.utils.CommconUtils;

public class HolderMyMoney extends XViewHolder<PaymentEntity> {

    public HolderMyMoney(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_my_money, adapter);
        initView(itemView);
    }


    @Override
    public void onBindViewHolder(PaymentEntity data) {
        super.onBindViewHolder(data);
        tvContent.setText(data.getContent());
        tvOrderSn.setText("订单号\t\t" + data.getOrder_sn());
        // A null or empty amount shows nothing.
        if (TextUtils.isEmpty(data.getVariation_num())) {
            tvUnit.setText("");
        } else {
            tvUnit.setText(data.getVariation_num() + "元");
            // A negative amount keeps its "-" and uses the common text color. Anything else gets
            // the money color and a "+" if it lacks one: "12.5" shows "+12.5元", "+3" stays "+3元",
            // and "-3" shows "-3元".
            if (data.getVariation_num().startsWith("-")) {
                tvUnit.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
            } else {// positive amount, prefixed with "+"
                tvUnit.setTextColor(mContext.getResources().getColor(R.color.color_money));
                if (!data.getVariation_num().startsWith("+")) {
                    tvUnit.setText("+" + data.getVariation_num() + "元");
                }
            }
        }
        // The 1000L literal makes the multiplication long, so large second values cannot overflow
        // int. For example, 1600000000 seconds becomes 1600000000000 ms.
        tvDate.setText(XDateUtil.getTime(CommconUtils.toLong(data.getChange_time()) * 1000L, "yyyy-MM-dd HH:mm:ss"));
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_title);
        tvOrderSn = view.findViewById(R.id.tv_order_sn);
        tvDate = view.findViewById(R.id.tv_date);
        tvUnit = view.findViewById(R.id.tv_money);
    }

    protected TextView tvContent;
    protected TextView tvOrderSn;
    protected TextView tvDate;
    protected TextView tvUnit;
}
