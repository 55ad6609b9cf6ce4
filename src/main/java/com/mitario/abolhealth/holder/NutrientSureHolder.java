/*
 * Confirm-button row: pressing bt_sure makes the hosting NutrientCountActivity run loadData, then
 * the list is refreshed.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.NutrientCountActivity;

public class NutrientSureHolder extends XViewHolder<String> {
    protected Button btSure;
    private NutrientCountActivity nutrientCountActivity;

    public NutrientSureHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_sure, adapter);
        btSure = itemView.findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        // The cast requires the holder's context to be a NutrientCountActivity. Any other context
        // throws ClassCastException when the holder is constructed.
        nutrientCountActivity = (NutrientCountActivity) mContext;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                nutrientCountActivity.loadData();
                // Redraws the list after loadData has run.
                notifyDataSetChanged();
                break;
        }
    }
}
