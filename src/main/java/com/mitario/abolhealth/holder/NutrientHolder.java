/*
 * Checkbox row for choosing a nutrient. Binding copies the name and check state from
 * NutrientEntity. A click flips the entity's flag and posts the entity on EventBus (not sticky),
 * so registered subscribers can react to the change.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.NutrientEntity;

import org.greenrobot.eventbus.EventBus;

public class NutrientHolder extends XViewHolder<NutrientEntity> {
    /**
     * Holds the entity from the last bind so onClick can flip its flag.
     */
    private NutrientEntity data;
    protected CheckBox checkbox;
    protected View rootView;

    public NutrientHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_nutrient, adapter);
        checkbox = itemView.findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(NutrientEntity tData) {
        super.onBindViewHolder(tData);
        data = tData;
        checkbox.setText(tData.getName());
        checkbox.setChecked(tData.isCheck());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.checkbox) {
            // The checkbox is set from the negated flag before the flag itself is flipped, so both
            // end up equal. For example, isCheck false leaves the box checked and the flag true;
            // the view follows the entity rather than its own toggle.
            checkbox.setChecked(!data.isCheck());
            data.setCheck(!data.isCheck());
            EventBus.getDefault().post(data);
        }
    }
}
