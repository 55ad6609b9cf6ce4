/*
 * Binds the goods lines of an order to rows that show an image, a name, a price, a quantity and a
 * spec text. setData swaps in a new list and refreshes. getView reuses a recycled row through the
 * ViewHolder kept in its tag, then fills the row from the item at that position.
 */
package com.mitario.abolhealth.holder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.OrderInfoEntity;

import java.util.List;

public class OrderGoodsAdater extends BaseAdapter {

    /**
     * Held by reference from setData, without a copy; it stays null until setData is called.
     */
    private List<OrderInfoEntity.GoodsInfoBean> data;

    /**
     * A null list counts as zero rows, so the list view shows nothing until data arrives.
     */
    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns null for every position; getView reads rows straight from data.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds the row for one order item, inflating a new row and its holder when none can be
     * reused.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null || !(view.getTag() instanceof OrderAdater.ViewHolder)) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_confirme, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The position comes from the list view and stays below getCount, so it is a valid index
        // into data.
        final OrderInfoEntity.GoodsInfoBean entity = data.get(position);
        viewHolder.mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(entity.getOriginal_img()));
        viewHolder.tvTitle.setText(entity.getGoods_name());
        viewHolder.tvXj.setText(entity.getShop_price());
        // The quantity gets an "x" prefix, so a goods_num of 3 shows as "x3".
        viewHolder.tvNum.setText("x" + entity.getGoods_num());
        viewHolder.tvFl.setText(entity.getKey_name());

        return view;
    }

    /**
     * Caches the five child views of a row so that rebinding a recycled row needs no new
     * findViewById calls.
     */
    static class ViewHolder {
        protected SimpleDraweeView mSimpleDraweeView;
        protected TextView tvTitle;
        protected TextView tvFl;
        protected TextView tvXj;
        protected TextView tvNum;

        ViewHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            mSimpleDraweeView = view.findViewById(R.id.mSimpleDraweeView);
            tvTitle = view.findViewById(R.id.tv_title);
            tvFl = view.findViewById(R.id.tv_fl);
            tvXj = view.findViewById(R.id.tv_xj);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }

    /**
     * Replaces the list and redraws at once, so callers need no separate notify call.
     */
    public void setData(List<OrderInfoEntity.GoodsInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
