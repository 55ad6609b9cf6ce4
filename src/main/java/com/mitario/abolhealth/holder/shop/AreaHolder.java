/*
 * One row of the region picker used inside AreaActivity. A tap either finishes the pick or opens
 * the next, deeper level. The holder reads the activity's accumulated city_address prefix and its
 * level, so it only works when mContext is an AreaActivity.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.AreaActivity;
import com.mitario.abolhealth.entity.AreaEntity;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:收货地址
 */
public class AreaHolder extends XViewHolder<AreaEntity> {

    protected TextView tvArea;
    private AreaEntity itemData;
    AreaActivity areaActivity;

    public AreaHolder(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.holder_area, adapter);
        tvArea = itemView.findViewById(R.id.tv_area);
        // The cast throws ClassCastException if the holder is hosted by any other context.
        areaActivity = (AreaActivity) mContext;
    }

    @Override
    public void onBindViewHolder(AreaEntity data) {
        super.onBindViewHolder(data);
        this.itemData = data;
        tvArea.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        String city_address = areaActivity.city_address + itemData.getName();
        // A row whose is_last is "0", or any row at level 0, ends the walk. Otherwise a new
        // AreaActivity opens with this row as parent and the level lowered by one. Starting at
        // level 2, for example, a tap on the third screen always finishes.
        if (TextUtils.equals(itemData.getIs_last(), "0") || areaActivity.level == 0) {
            // The entity's own name is overwritten with the full prefix-plus-name path, so the
            // posted object carries the whole address.
            itemData.setName(city_address);
            EventBus.getDefault().post(new EventEntity(EventEntity.TJ_DZ_XZDD, itemData));

        } else {
            mContext.startActivity(new Intent(mContext, AreaActivity.class).putExtra("parent_id", itemData.getKey_id()).putExtra("city_address", city_address).putExtra("level", areaActivity.level - 1));
        }
    }
}
