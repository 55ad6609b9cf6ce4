/*
 * Draws one entry in a vertical timeline of weight records and opens WEightInfoActivity for the
 * entry that is tapped. Binding shows the record's value, BMI, time and description. It then uses
 * the adapter position and the item count to choose the bullet icon and to hide the connector
 * above the first row and below the last. A click packs six fields of the bound WeightEntity into
 * Intent extras.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.bluetooth.WEightInfoActivity;
import com.mitario.abolhealth.entity.WeightEntity;

public class HolderWeight extends XViewHolder<WeightEntity> {
    private TextView weight;
    private TextView time;
    private TextView bmi;
    private TextView status;
    protected View viewOn;
    protected ImageView leftImg;
    protected View viewUp;
    public HolderWeight(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_weight, adapter);
        weight=itemView.findViewById(R.id.weight);
        time=itemView.findViewById(R.id.time);
        bmi=itemView.findViewById(R.id.bmi);
        status=itemView.findViewById(R.id.status);
        viewOn=itemView.findViewById(R.id.view_on);
        leftImg=itemView.findViewById(R.id.left_img);
        viewUp=itemView.findViewById(R.id.view_up);
    }

    @Override
    public void onBindViewHolder(WeightEntity itemData) {
        super.onBindViewHolder(itemData);
        weight.setText(itemData.getType_value());
        bmi.setText("BMI:"+itemData.getBmi());
        time.setText(itemData.getAdd_time_format2());
        status.setText(itemData.getDescribes());
        // Parity picks the icon: position 0 is yellow, 1 is green, 2 is yellow again. Both
        // branches set it because a recycled holder keeps the last row's drawable.
        if(getAdapterPosition()%2!=0){
            leftImg.setImageResource(R.drawable.ic_xz_green);
        }else{
            leftImg.setImageResource(R.drawable.ic_xz_yellow);
        }
        if(getAdapterPosition()==0){
            viewOn.setVisibility(View.INVISIBLE);
        }else{
            viewOn.setVisibility(View.VISIBLE);
        }
        // With 3 items, position 0 hides viewOn and position 2 hides viewUp, while the middle row
        // shows both.
        if(getAdapterPosition()==(adapter.getItemCount()-1)){
            viewUp.setVisibility(View.INVISIBLE);
        }else{
            viewUp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The activity receives the record under the keys date, note, data (tz_value), age, issz
        // and sex. The date extra carries add_time_format rather than the add_time_format2 shown
        // in the list.
        mContext.startActivity(new Intent(mContext,WEightInfoActivity.class)
                .putExtra("date",itemData.getAdd_time_format())
                .putExtra("note",itemData.getNote())
                .putExtra("data",itemData.getTz_value())
                .putExtra("age",itemData.getAge())
                .putExtra("issz",itemData.getIs_sz())
                .putExtra("sex",itemData.getSex()));
    }
}
