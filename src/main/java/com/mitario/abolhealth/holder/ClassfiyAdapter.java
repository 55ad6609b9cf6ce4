/*
 * Feeds a ListView-style widget with category names and highlights one selected row: setSelect
 * stores the index and redraws, and getView paints the row at that index white with
 * primary-colored text, and every other row in the default background and text color. Starting at
 * -1, no row is highlighted until setSelect is called.
 */
package com.mitario.abolhealth.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.CategoryEntity;
import com.mitario.abolhealth.view.XBaseViewHolder;

import java.util.List;

public class ClassfiyAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategoryEntity> list;
    /**
     * Index into list, or -1 for none; it is not range-checked, so an index past the end
     * highlights nothing.
     */
    private int select = -1;//选中的ITEM

    public ClassfiyAdapter(Context context, List<CategoryEntity> types) {
        mContext = context;
        list = types;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the widget never asks getView or getItem for a position
        // in it.
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null){
            // Only new rows are inflated; recycled rows are reused, and each bind resets
            // background and text color so no stale highlight carries over.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_calss_left,null);
        }
        TextView tvTitle = XBaseViewHolder.get(view,R.id.tv_title);
        tvTitle.setText(list.get(position).getName());
        if (select == 0){
            view.setBackgroundResource(R.color.white);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        if (select == position) {
            view.setBackgroundResource(R.color.white);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            view.setBackgroundResource(R.color.bgColor);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
        }
        return view;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
