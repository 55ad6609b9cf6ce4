/*
 * Lists report items, each row showing a title, a result, a unit and a range, plus an icon chosen
 * by the item's start value. The list comes in through the constructor and is never replaced.
 * getView inflates a row once, keeps its child views in a ViewHolder set as the row's tag, and
 * rebinds that holder when the row is recycled.
 */
package com.mitario.abolhealth.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.assess.ReportInfoEntity;

import java.util.List;

/**
 * 描述: 体检单列表适配器 <br>
 */
public class ReportAdapter extends BaseAdapter {

    /**
     * Used only to get the inflater for new rows.
     */
    private Context context;

    /**
     * Held by reference from the constructor; it must not be null, because getCount and getView
     * call it directly.
     */
    private List<ReportInfoEntity.ReportEntity.NodeBean> list;

    public ReportAdapter(Context context, List<ReportInfoEntity.ReportEntity.NodeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable if the list changes.
        return position;
    }

    /**
     * Fills one report row, reusing the holder stored in a recycled row's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_info_list, null);
            holder.mTextName = convertView.findViewById(R.id.text_name);
            holder.mTextResult = convertView.findViewById(R.id.text_result);
            holder.mTextUnit = convertView.findViewById(R.id.text_unit);
            holder.mTextRange = convertView.findViewById(R.id.text_range);
            holder.mImageIcon = convertView.findViewById(R.id.image_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportInfoEntity.ReportEntity.NodeBean entity = list.get(position);
        // Appending "" turns each value into a String for setText; a null value shows as the text
        // null.
        holder.mTextName.setText(entity.getTitle() + "");
        holder.mTextResult.setText(entity.getResult() + "");
        holder.mTextUnit.setText(entity.getCompany() + "");
        holder.mTextRange.setText(entity.getRange() + "");
        // A start of 1 hides the icon, 2 shows px_, and any other value shows ps_. Each branch
        // sets the visibility, so a recycled row never keeps the previous item's icon state.
        if (entity.getStart() == 1) {
            holder.mImageIcon.setVisibility(View.GONE);
        } else if (entity.getStart() == 2) {
            holder.mImageIcon.setVisibility(View.VISIBLE);
            holder.mImageIcon.setImageResource(R.drawable.px_);
        } else {
            holder.mImageIcon.setVisibility(View.VISIBLE);
            holder.mImageIcon.setImageResource(R.drawable.ps_);
        }

        return convertView;
    }

    /**
     * Child views of one row, filled once when the row is inflated and stored in its tag.
     */
    private class ViewHolder {
        public TextView mTextName;
        public TextView mTextResult;
        public TextView mTextUnit;
        public TextView mTextRange;
        public ImageView mImageIcon;
    }

}
