/*
 * Shows one entity as a named checkbox. A click on the checkbox or on bt_info toggles the entity's
 * check flag and posts the entity on EventBus, so listeners see the new state.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.SportEntity;

import org.greenrobot.eventbus.EventBus;

public class SportHolder extends XViewHolder<SportEntity> {
    protected CheckBox checkbox;
    protected LinearLayout btInfo;

    public SportHolder(ViewGroup parent,RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_nutrient,adapter);
        checkbox = itemView.findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);
        btInfo = itemView.findViewById(R.id.bt_info);
        btInfo.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(SportEntity itemData) {
        super.onBindViewHolder(itemData);
        checkbox.setText(itemData.getName());
        checkbox.setChecked(itemData.isCheck());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_info:
            case R.id.checkbox:
                // The entity's flag decides the state. The checkbox is reset to it, which also
                // updates the box when bt_info was the view clicked.
                itemData.setCheck(!itemData.isCheck());
                checkbox.setChecked(itemData.isCheck());
                EventBus.getDefault().post(itemData);
                break;
            default:break;
        }
    }
}
