/*
 * Shows one points-change record from a PaymentEntity: a description, an optional order number, a
 * signed amount and the change time. The constructor finds the views once through initView.
 * onBindViewHolder formats each field and chooses visibility, sign and colour from the data.
 */
package com.mitario.abolhealth.holder;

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

public class IntegralHolder extends XViewHolder<PaymentEntity> {

    protected TextView tvContent;
    protected TextView tvOrderSn;
    protected TextView tvDate;
    protected TextView tvUnit;

    public IntegralHolder(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_integral, adapter);
        initView(itemView);
    }

    private void initView(View itemView) {
        tvContent = itemView.findViewById(R.id.tv_content);
        tvOrderSn = itemView.findViewById(R.id.tv_order_sn);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvUnit = itemView.findViewById(R.id.tv_unit);
    }

    @Override
    public void onBindViewHolder(PaymentEntity itemData) {
        super.onBindViewHolder(itemData);
        tvContent.setText(itemData.getContent());
        // GONE is used rather than INVISIBLE, so a row without an order number takes no space for
        // it.
        if(!TextUtils.isEmpty(itemData.getOrder_sn())) {
            tvOrderSn.setVisibility(View.VISIBLE);
            tvOrderSn.setText("订单号\t\t" + itemData.getOrder_sn());
        }else {
            tvOrderSn.setVisibility(View.GONE);
        }
        // The amount is a string. "-3" keeps its sign and the plain text colour. "5" becomes "+5"
        // with the unit, in color_money. "+5" stays "+5" with the unit. An empty amount shows
        // blank text.
        if (TextUtils.isEmpty(itemData.getVariation_num())) {
            tvUnit.setText("");
        } else {
            tvUnit.setText(itemData.getVariation_num() + "个");
            if (itemData.getVariation_num().startsWith("-")) {
                tvUnit.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
            } else {
                tvUnit.setTextColor(mContext.getResources().getColor(R.color.color_money));
                if(!itemData.getVariation_num().startsWith("+")) {
                    tvUnit.setText("+" + itemData.getVariation_num() + "个");
                }
            }
        }
        // change_time is treated as seconds. Multiplying by 1000L in long arithmetic gives
        // milliseconds (60 becomes 60000) before the value is formatted as yyyy-MM-dd HH:mm:ss.
        tvDate.setText(XDateUtil.getsj(CommconUtils.toLong(itemData.getChange_time())*1000L, "yyyy-MM-dd HH:mm:ss"));
    }

}
