/*
 * Draws one food category in FoodMapActivity's left list, showing as selected the row whose type
 * equals the activity's parent_id. A tap stores this row's type in that shared field, calls load
 * on the activity and refreshes the rows so the marker moves. Unlike the other holders on this
 * layout, it hides the left view in the constructor. The context must be a FoodMapActivity for the
 * cast to work.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.FoodMapActivity;
import com.mitario.abolhealth.entity.FoodClassEntity;

/**
 * Describe:食物分类
 */
public class HolderFoodClassLeft extends XViewHolder<FoodClassEntity> {
    protected TextView tvTitle;
    protected RelativeLayout vSelected;
    protected View left;
    protected FoodMapActivity foodMapActivity;

    public HolderFoodClassLeft(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_left, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        vSelected = itemView.findViewById(R.id.v_selected);
        left = itemView.findViewById(R.id.left);
        left.setVisibility(View.GONE);
        foodMapActivity = (FoodMapActivity) mContext;
    }

    @Override
    public void onBindViewHolder(FoodClassEntity itemData) {
        super.onBindViewHolder(itemData);

        tvTitle.setText(itemData.getTypename());
        // Matches on type rather than key_id, since the tap below stores a type value in
        // parent_id.
        if (TextUtils.equals(foodMapActivity.parent_id, itemData.getType())) {
            vSelected.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            vSelected.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        foodMapActivity.parent_id = itemData.getType();
        foodMapActivity.load();
        // Refreshing after load makes every row compare against the new parent_id.
        notifyDataSetChanged();
    }
}
