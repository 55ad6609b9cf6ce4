/*
 * Lists the goods lines of an order in a ListView. Each row shows the product image, name, spec
 * text, quantity, current price and a struck-through market price. The list is handed in through
 * setData, and rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.mitario.abolhealth.holder.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.OrderEntity;

import java.util.List;

/**
 * 订单
 */

public class OrderAdater extends BaseAdapter {


    /**
     * Null until setData is called. getCount treats null as an empty list.
     */
    private List<OrderEntity.OrderBean> data;

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Item and id lookups are not backed by data here, so they return null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view is reused only when its tag holds this ViewHolder. Otherwise a new row
        // is inflated and tagged.
        if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderadater, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // position always comes from getCount, so data is non-null whenever this runs.
        OrderEntity.OrderBean bean = data.get(position);
        viewHolder.mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(bean.getOriginal_img()));
        viewHolder.tvTitle.setText(bean.getGoods_name());
        viewHolder.tvYj.setText("¥"+bean.getMarket_price());
        viewHolder.tvXj.setText("¥"+bean.getGoods_price());
        // A quantity of 3 shows as "x3", and prices are prefixed with the yuan sign.
        viewHolder.tvNum.setText("x"+bean.getGoods_num());
        viewHolder.tvFl.setText(bean.getSpec_key_name());
        return convertView;
    }

    /**
     * Only swaps the list reference and does not notify. The ListView shows the new rows once the
     * caller triggers a refresh or the adapter is set.
     */
    public void setData(List<OrderEntity.OrderBean> data) {
        this.data = data;
    }

    /**
     * Caches the row's child views so that getView avoids repeated lookups.
     */
    static class ViewHolder {
        protected SimpleDraweeView mSimpleDraweeView;
        protected TextView tvTitle;
        protected TextView tvFl;
        protected TextView tvXj;
        protected TextView tvNum;
        protected TextView tv7tth;
        protected TextView tvYj;

        ViewHolder(View v) {
            initView(v);
        }

        private void initView(View v) {
            mSimpleDraweeView = v.findViewById(R.id.mSimpleDraweeView);
            tvTitle = v.findViewById(R.id.tv_title);
            tvXj = v.findViewById(R.id.tv_xj);
            tvFl = v.findViewById(R.id.tv_fl);
            tvNum = v.findViewById(R.id.tv_num);
            tv7tth = v.findViewById(R.id.tv_7tth);
            tvYj = v.findViewById(R.id.tv_yj);
            // The market price is drawn struck through.
            tvYj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
