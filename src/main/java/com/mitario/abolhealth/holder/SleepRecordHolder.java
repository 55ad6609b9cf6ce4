/*
 * Shows one sleep record as a row with its formatted time and a yellow icon for type "1", green
 * otherwise. viewOn and viewUp are hidden at particular adapter positions.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.SleepCodeEntity;

public class SleepRecordHolder extends XViewHolder<SleepCodeEntity> {

    protected View viewOn;
    protected ImageView leftImg;
    protected View viewUp;
    protected TextView tvTime;

    public SleepRecordHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_sleep_record, adapter);
        viewOn = itemView.findViewById(R.id.view_on);
        leftImg = itemView.findViewById(R.id.left_img);
        viewUp = itemView.findViewById(R.id.view_up);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(SleepCodeEntity itemData) {
        super.onBindViewHolder(itemData);
        tvTime.setText(itemData.getAdd_time_format());
        // TextUtils.equals accepts a null type, which falls through to the green icon.
        if (TextUtils.equals("1", itemData.getType())) {
            leftImg.setImageResource(R.drawable.ic_xz_yellow);
        }else {
            leftImg.setImageResource(R.drawable.ic_xz_green);
        }
        // Only adapter position 1 hides viewOn; position 0 shows it.
        if (getAdapterPosition() == 1) {
            viewOn.setVisibility(View.INVISIBLE);
        }else {
            viewOn.setVisibility(View.VISIBLE);
        }
        // The last position hides viewUp. With two items, position 1 hides both views.
        if (getAdapterPosition() == adapter.getItemCount() - 1) {
            viewUp.setVisibility(View.INVISIBLE);
        }else {
            viewUp.setVisibility(View.VISIBLE);
        }
    }

}
