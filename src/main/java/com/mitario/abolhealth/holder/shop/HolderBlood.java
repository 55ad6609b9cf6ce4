/*
 * History row whose tap opens BloodSugarInfoActivity with the reading's date, note, value and
 * is_sz flag as extras. Binding fills the text views, then styles the row by its adapter position.
 * The side icon alternates colour, and the viewOn and viewUp decorations are hidden on the first
 * and last rows.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.bluetooth.BloodSugarInfoActivity;
import com.mitario.abolhealth.entity.WeightEntity;

/**
 * 描述:血糖历史
 */
public class HolderBlood extends XViewHolder<WeightEntity> {

    private TextView weight;
    private TextView time;
    private TextView status;
    private TextView bmi;
    protected View viewOn;
    protected ImageView leftImg;
    protected View viewUp;

    public HolderBlood(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.item_blood, adapter);
        weight = itemView.findViewById(R.id.weight);
        time = itemView.findViewById(R.id.time);
        status = itemView.findViewById(R.id.status);
        viewOn = itemView.findViewById(R.id.view_on);
        leftImg = itemView.findViewById(R.id.left_img);
        viewUp = itemView.findViewById(R.id.view_up);
    }

    @Override
    public void onBindViewHolder(WeightEntity data) {
        super.onBindViewHolder(data);
        // The bmi accessor's value goes into the weight view. The status text is set, but its view
        // is then hidden.
        weight.setText(data.getBmi());
        time.setText(data.getAdd_time_format2());
        status.setText(data.getDescribes());
        status.setVisibility(View.GONE);
        // Odd positions get the green icon and even ones the yellow, so rows 0, 1 and 2 show
        // yellow, green and yellow.
        if(getAdapterPosition()% 2 != 0){
            leftImg.setImageResource(R.drawable.ic_xz_green);
        }else {
            leftImg.setImageResource(R.drawable.ic_xz_yellow);
        }

        // INVISIBLE rather than GONE keeps the space these views take up. With 3 items, row 0
        // hides viewOn, row 2 hides viewUp and row 1 shows both; a single item hides both.
        if(getAdapterPosition() == 0){
            viewOn.setVisibility(View.INVISIBLE);
        }else {
            viewOn.setVisibility(View.VISIBLE);
        }
        if(getAdapterPosition() == adapter.getItemCount()-1){
            viewUp.setVisibility(View.INVISIBLE);
        }else {
            viewUp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mContext.startActivity(new Intent(mContext, BloodSugarInfoActivity.class).putExtra("date", itemData.getAdd_time_format()).putExtra("note", itemData.getNote()).putExtra("data", itemData.getXt_value()).putExtra("issz", itemData.getIs_sz()));
    }
}
