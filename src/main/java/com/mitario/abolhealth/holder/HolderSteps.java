/*
 * Shows one step-count record from a StepsEntity: the current steps, the target steps and the
 * time.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.StepsEntity;

/**
 * The class extends the raw XViewHolder, so the item arrives as an Object and is cast on bind.
 * Binding any other type throws ClassCastException.
 */
public class HolderSteps extends XViewHolder {
    private TextView bushu_current;
    private TextView bushu_wanna;
    private TextView time;
    StepsEntity stepsEntity;
    public HolderSteps(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_steps, adapter);
        bushu_current=itemView.findViewById(R.id.bushu_cuurent);
        bushu_wanna=itemView.findViewById(R.id.bushu_wanna);
        time=itemView.findViewById(R.id.time);
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        stepsEntity= (StepsEntity) itemData;
        // A unit character is appended to type_value. The target text wraps the entity's getBmi
        // value in a prefix and the same unit.
        bushu_current.setText(stepsEntity.getType_value()+"步");
        bushu_wanna.setText("目标步数"+stepsEntity.getBmi()+"步");
        time.setText(stepsEntity.getAdd_time_format2());
    }

    @Override
    public void onClick(View v) {
        // A tap adds nothing beyond super.onClick.
        super.onClick(v);

    }
}
