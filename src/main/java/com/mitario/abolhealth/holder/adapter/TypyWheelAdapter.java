/*
 * Supplies wheel-picker rows that each show the typename of a LoseEntity. The list is taken by
 * reference from the constructor. bindView inflates a row once and afterwards rebinds it through
 * the ViewHolder stored in its tag.
 */
package com.mitario.abolhealth.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.LoseEntity;

import java.util.List;

/**
 * 描述: 滚轮适配器 <br>
 */
public class TypyWheelAdapter extends BaseWheelAdapter {

    private Context mContext;
    private List<LoseEntity> list;

    public TypyWheelAdapter(Context mContext,List<LoseEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Reuses the recycled row's holder when there is one, otherwise inflates item_list_text and
     * caches its title view.
     */
    @Override
    protected View bindView(final int position, View convertView, ViewGroup parent) {
        TypyWheelAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new TypyWheelAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_text, null);
            holder.textView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (TypyWheelAdapter.ViewHolder) convertView.getTag();
        }

        // Shows the typename field, unlike the sibling adapter, which shows the name field.
        holder.textView.setText(list.get(position).getTypename());

        return convertView;
    }

    /**
     * Keeps the title TextView of one wheel row.
     */
    static class ViewHolder {
        TextView textView;
    }
}
