/*
 * Shows an order's consignee, phone, two address lines and paid amount, and opens
 * OrderDetailsActivity from the ckdd view. onBindViewHolder stores the order's key_id as a string
 * in id, and onClick later passes that as the "key_id" extra. Because of this, a click only opens
 * details after a bind has run.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;

public class HolderOrderMessage extends XViewHolder<OrderDetailsEntity> {

    protected View rootView;
    protected TextView shr; //收货人：
    protected TextView dh;
    protected TextView sfz;
    protected TextView shdz; // 收货地址：
    protected TextView xxdz; // 详细地址：
    protected TextView sfk;
    protected TextView ckdd; //查看订单

    private String id;

    public HolderOrderMessage(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_order_message, adapter);
        initView(itemView);
    }


    @Override
    public void onBindViewHolder(OrderDetailsEntity data) {
        super.onBindViewHolder(data);
        // Concatenating with "" turns the key id into a string, whatever its type.
        id = data.getKey_id() + "";

        shr.setText("收货人：" + data.getConsignee());
        dh.setText(data.getMobile());
        // city_zipcode fills the shipping-address line and zipcode fills the detailed-address
        // line, each after its Chinese label.
        shdz.setText("收货地址：" + data.getCity_zipcode());
        xxdz.setText("详细地址：" + data.getZipcode());
        // The paid amount is prefixed with the full-width yuan sign.
        sfk.setText("￥" + data.getOrder_amount());
    }

    private void initView(View view) {
        shr = view.findViewById(R.id.shr);
        dh = view.findViewById(R.id.dh);
        sfz = view.findViewById(R.id.sfz);
        shdz = view.findViewById(R.id.shdz);
        xxdz = view.findViewById(R.id.xxdz);
        sfk = view.findViewById(R.id.sfk);
        ckdd = view.findViewById(R.id.ckdd);

        // The holder itself is the listener, and onClick dispatches on the view id.
        ckdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ckdd) {
            // Before any bind, id is null, so the click is ignored.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("key_id", id);
            mContext.startActivity(intent);
        }
    }
}
