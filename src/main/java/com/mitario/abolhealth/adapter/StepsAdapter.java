/*
 * Shows one row per StepsEntity from the list given to the constructor. Each row gets the current
 * step count, a target text and the formatted time. A ViewHolder kept in each row's tag means the
 * ids are looked up only when a row is first inflated.
 */
package com.mitario.abolhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.StepsEntity;

import java.util.List;

public class StepsAdapter extends BaseAdapter {

    private Context context;
    private List<StepsEntity> list;
    /**
     * Holds the entity of the row bound most recently; it is read only inside getView.
     */
    StepsEntity stepsEntity;
    public StepsAdapter(Context context,List<StepsEntity> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The list must not be null; nothing here guards it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag. A recycled row takes the holder
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_steps, null);
            holder = new ViewHolder();

            holder.bushu_current = convertView.findViewById(R.id.bushu_cuurent);
            holder.time = convertView.findViewById(R.id.time);
            holder.bushu_wanna = convertView.findViewById(R.id.bushu_wanna);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        stepsEntity = list.get(position);
        // Adds the "步" suffix, so a type_value of 5000 shows "5000步". The target text is filled
        // from getBmi's value.
        holder.bushu_current.setText(stepsEntity.getType_value() + "步");
        holder.bushu_wanna.setText("目标步数" + stepsEntity.getBmi() + "步");
        holder.time.setText(stepsEntity.getAdd_time_format());

        return convertView;
    }

    public final class ViewHolder {
        public TextView bushu_current, bushu_wanna, time;
    }
}
