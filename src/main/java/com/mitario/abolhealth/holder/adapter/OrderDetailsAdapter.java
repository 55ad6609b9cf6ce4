/*
 * Lists the child goods of one order. Tapping a row opens the product page, and an optional return
 * or refund link on each row opens CancelOrderDialog. setData stores the rows together with an
 * order type, then counts how many rows are flagged returnable. getView uses the type to choose
 * the link text and the dialog arguments, and passes that count as the last dialog argument.
 */
package com.mitario.abolhealth.holder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.dialog.CancelOrderDialog;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单
 */

public class OrderDetailsAdapter extends BaseAdapter {


    /**
     * Null until setData runs. Only setData fills it and refreshes the list.
     */
    private List<OrderDetailsEntity.ChildBean> data;
    /**
     * Order type string from setData. "4" selects return handling, "2" or "3" selects refund
     * handling, and any other value hides the link.
     */
    private String type = "0";
    /**
     * Decimal count of returnable rows, computed in setData and handed to each dialog.
     */
    private String ts="";
    private Context context;

    public OrderDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if ((convertView != null) && (convertView.getTag() instanceof ViewHolder)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detalis, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        OrderDetailsEntity.ChildBean orderBean = data.get(position);
        viewHolder.mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(orderBean.getOriginal_img()));
        viewHolder.tvTitle.setText(orderBean.getGoods_name());
        viewHolder.tvXj.setText(orderBean.getGoods_price());
        // A new listener is set on every bind, so a recycled row never opens the goods of the row
        // it showed before.
        viewHolder.dj_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodInfoEntity goodInfoEntity=new GoodInfoEntity();
                goodInfoEntity.setKey_id(""+orderBean.getGoods_id());
                // Posts a sticky entity that carries only the goods id. EventBus keeps a sticky
                // event for subscribers that register later, such as one in the started activity.
                EventBus.getDefault().postSticky(goodInfoEntity);
                context.startActivity(new Intent(context, GoodsDetailsActivity.class));
            }
        });
        // Copies the count into a local so that the anonymous listeners can capture it as it
        // stands at bind time.
        String tkthsl = ts;
        viewHolder.sp_sl.setText("x"+orderBean.getGoods_num());
        // Return case: the link shows only for rows flagged "1", and the click is guarded by the
        // same check.
        if (TextUtils.equals(type,"4")){
            if (TextUtils.equals(orderBean.getIs_return_goods(),"1")){
                viewHolder.tvthh.setText("可退货");
                viewHolder.tvthh.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvthh.setVisibility(View.GONE);
            }
            // A dialog is created on every bind with mode "1", and show is called with the fixed
            // codes "1" and "8".
            CancelOrderDialog cancelOrderDialog=new CancelOrderDialog(context,"1");
            viewHolder.tvthh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(orderBean.getIs_return_goods(),"1")){
                        cancelOrderDialog.show(orderBean.getKey_id()+"","1","8",tkthsl);
                    }
                }
            });
        }else if (TextUtils.equals(type,"2") || TextUtils.equals(type,"3")){
            if (TextUtils.equals(orderBean.getIs_return_goods(),"1")){
                viewHolder.tvthh.setText("可退款");
                viewHolder.tvthh.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvthh.setVisibility(View.GONE);
            }
            // Refund case for types "2" and "3": dialog mode "3" with the codes "5" and "9", and
            // the same guard on is_return_goods.
            CancelOrderDialog cancelOrderDialog=new CancelOrderDialog(context,"3");
            viewHolder.tvthh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(orderBean.getIs_return_goods(),"1")){
                        cancelOrderDialog.show(orderBean.getKey_id()+"","5","9",tkthsl);
                    }
                }
            });
        }else {
            // For other types the link is hidden. Its listener from an earlier bind is left in
            // place but cannot be clicked while the link is gone.
            viewHolder.tvthh.setVisibility(View.GONE);
        }
            return convertView;
    }

    /**
     * data must be non-null, because it is iterated immediately.
     */
    public void setData(List<OrderDetailsEntity.ChildBean> data,String type) {
        this.data = data;
        this.type=type;

        // Counts rows whose is_return_goods is "1". Three rows with two flagged produce ts = "2".
        int size=0;
        for (int i=0;i<data.size();i++){
            if (TextUtils.equals(data.get(i).getIs_return_goods(),"1")){
                size++;
            }
        }
        ts=""+size;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of a row. It is reused through the view tag in getView.
     */
    static class ViewHolder {
        protected SimpleDraweeView mSimpleDraweeView;
        protected TextView tvTitle;
        protected TextView tvFl;
        protected TextView tvXj;
        protected TextView tvthh;
        private TextView sp_sl;
        private View dj_sp;

        ViewHolder(View v) {
            initView(v);
        }

        private void initView(View v) {
            mSimpleDraweeView = v.findViewById(R.id.mSimpleDraweeView);
            tvTitle = v.findViewById(R.id.tv_title);
            tvFl = v.findViewById(R.id.tv_fl);
            tvXj = v.findViewById(R.id.tv_xj);
            tvthh = v.findViewById(R.id.tv_thh);
            sp_sl = v.findViewById(R.id.sp_sl);
            dj_sp = v.findViewById(R.id.dj_sp);
        }
    }

}
