/*
 * Draws one left-column category in MyCustomActivity, marking the row whose key_id equals the
 * activity's parent_id with the selected view and primary text color. A tap writes this category's
 * key_id into that shared field, asks the activity to load, and refreshes the rows so the marker
 * moves. The context must be a MyCustomActivity, or the constructor's cast fails.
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
import com.mitario.abolhealth.activity.my.MyCustomActivity;
import com.mitario.abolhealth.entity.CategoryEntity;

/**
 * Describe:头条分类
 */
public class HolderClassifyLeft extends XViewHolder<CategoryEntity> {
    protected TextView tvTitle;
    protected RelativeLayout vSelected;
    protected View left;
    protected View bottom;
    protected MyCustomActivity myCustomActivity;

    public HolderClassifyLeft(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_calss_left, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        vSelected = itemView.findViewById(R.id.v_selected);
        myCustomActivity = (MyCustomActivity) mContext;
    }

    @Override
    public void onBindViewHolder(CategoryEntity itemData) {
        super.onBindViewHolder(itemData);

        tvTitle.setText(itemData.getName());
        // TextUtils.equals treats two nulls as equal, so a null parent_id matches only a category
        // whose key_id is also null.
        if (TextUtils.equals(myCustomActivity.parent_id, itemData.getKey_id())) {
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
        myCustomActivity.parent_id = itemData.getKey_id();
        myCustomActivity.load();
        // Refreshing after the field changes makes each row rerun the comparison above, clearing
        // the old highlight and drawing the new one.
        notifyDataSetChanged();
    }
}
