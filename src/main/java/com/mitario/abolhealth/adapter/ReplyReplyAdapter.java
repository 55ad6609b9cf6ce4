/*
 * Binds a list of order items into rows inflated from holder_itemfoot. Each row shows goods name,
 * quantity, image and the item's name, and every row repeats the one distributor name given to
 * setList.
 */
package com.mitario.abolhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.FxOrederEntity;

import java.util.List;

public class ReplyReplyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * These view fields are looked up again and overwritten in each getView call, so they only
     * point at the row bound most recently.
     */
    private TextView time, order_num, money, content, fx_name,kh_name,num;
    private List<FxOrederEntity.OrderInfoBean> list;
    private SimpleDraweeView img;
    /**
     * fxx_name is written into every row's fx_name view.
     */
    private String fxx_name, khh_name;
    private ReplyReplyAdapter replyReplyAdapter;

    public void setNmae() {
    }
    public ReplyReplyAdapter(Context context){
        mContext=context;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no rows before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated without a parent. A recycled row is reused, but its views are
            // still looked up by id on each call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.holder_itemfoot, null);
        }
        time = convertView.findViewById(R.id.time);
        order_num = convertView.findViewById(R.id.order_num);
        money = convertView.findViewById(R.id.money);
        content = convertView.findViewById(R.id.content);
        fx_name = convertView.findViewById(R.id.fx_name);
        kh_name = convertView.findViewById(R.id.kh_name);
        num=convertView.findViewById(R.id.num);
        img=convertView.findViewById(R.id.img);
        FxOrederEntity.OrderInfoBean  entity=list.get(position);
        content.setText(entity.getGoods_name());
        num.setText(entity.getGoods_num());
        img.setImageURI(XMeatUrl.getUrlAll(entity.getOriginal_img()));
        fx_name.setText(fxx_name);
        kh_name.setText(entity.getName());
        return convertView;
    }

    /**
     * Replaces the list and names but does not notify the adapter, so the caller must call
     * notifyDataSetChanged for the list view to show the change.
     */
    public void setList(List<FxOrederEntity.OrderInfoBean>list,String name,String goodsname){
        this.list=list;
        this.fxx_name=name;
        this.khh_name=goodsname;


    }
    public List<FxOrederEntity.OrderInfoBean> getList(){
        return list;
    }
}
