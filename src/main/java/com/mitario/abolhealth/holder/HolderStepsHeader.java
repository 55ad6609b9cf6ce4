/*
 * Renders the header of the steps list: three radio buttons that choose a week, month or year
 * period, and a line chart drawn for that period. The choice lives in the bound
 * StepsHeaderEntity's checked value (1, 2 or 3). Binding reads it to style the buttons and build
 * the chart. A click writes it back and posts an EventEntity carrying that same entity on the
 * default EventBus. setColor returns a button to its unselected style.
 */
package com.mitario.abolhealth.holder;

import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.idtk.smallchart.chart.LineChart;
import com.idtk.smallchart.data.LineData;
import com.idtk.smallchart.interfaces.iData.ILineData;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.StepsHeaderEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HolderStepsHeader extends XViewHolder {
    RadioButton week;
    RadioButton month;
    RadioButton year;
    StepsHeaderEntity stepsHeaderEntity;
    LineChart combineChart;



    /**
     * All three buttons report to this holder's onClick, which tells them apart by view id.
     */
    public HolderStepsHeader(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_steps_header, adapter);
        week=itemView.findViewById(R.id.week);
        month=itemView.findViewById(R.id.month);
        year=itemView.findViewById(R.id.year);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);
        combineChart = itemView.findViewById(R.id.combineChart);
        combineChart.isAnimated = false;
        combineChart.setAxisColor(Color.WHITE);
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        stepsHeaderEntity = (StepsHeaderEntity) itemData;
        // A checked value other than 1, 2 or 3 leaves the buttons as the previous bind left them.
        if(stepsHeaderEntity.getChecked()==1){
            week.setChecked(true);
            week.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            setColor(month);
            setColor(year);
        }else if(stepsHeaderEntity.getChecked()==2){
            month.setChecked(true);
            month.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            setColor(week);
            setColor(year);
        }else if(stepsHeaderEntity.getChecked()==3){
            year.setChecked(true);
            year.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            setColor(month);
            setColor(week);
        }




        List<String> xVals = new ArrayList<>();
        PointF pt = null;
        ArrayList<PointF> pts=new ArrayList<>();
        // Week gives seven points, (0,0) through (6,6), one for each of the seven labels.
        if(stepsHeaderEntity.getChecked()==1){
            for (int i = 0; i < 7; i++) {
                pt = new PointF();
                pt.set(i, i);
                pts.add(pt);
            }
            xVals.add("3.1");
            xVals.add("3.2");
            xVals.add("3.3");
            xVals.add("3.4");
            xVals.add("3.5");
            xVals.add("3.6");
            xVals.add("3.7");
        }
        // For month the loop starts at 1, giving 30 points from (1,1) to (30,30) against 17
        // labels. Only every fourth label, at positions 0, 4, 8, 12 and 16, is non-empty.
        if(stepsHeaderEntity.getChecked()==2){
            for (int i = 1; i < 31; i++) {
                pt = new PointF();
                pt.set(i, i);
                pts.add(pt);
            }
            xVals.add("3.1");xVals.add("");xVals.add("");xVals.add("");
            xVals.add("3.9");xVals.add("");xVals.add("");xVals.add("");
            xVals.add("3.17");xVals.add("");xVals.add("");xVals.add("");
            xVals.add("3.25");xVals.add("");xVals.add("");xVals.add("");
            xVals.add("3.31");
        }
        // Year gives 12 points from (1,1) to (12,12) and no labels. Any other checked value leaves
        // both the point list and the label list empty.
        if(stepsHeaderEntity.getChecked()==3){
            for (int i = 1; i < 13; i++) {
                pt = new PointF();
                pt.set(i, i);
                pts.add(pt);
            }

        }

        // One white series of width 1, with text size 10 and setIsTextSize(false), is put in a
        // one-element list and handed to the chart together with xVals.
        LineData lineData2 = new LineData();
        lineData2.setValue(pts);
        lineData2.setColor(Color.WHITE);
        lineData2.setIsTextSize(false);
        lineData2.setPaintWidth(1);
        lineData2.setTextSize(10);
        ArrayList<ILineData> lds = new ArrayList<>();
        lds.add(lineData2);
        combineChart.setDataList(lds,xVals);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case highlights the tapped button, stores its number in the entity, resets the
        // other two through setColor, and then posts. A RadioButton checks itself when clicked, so
        // only the other two are set here.
        switch (v.getId()){
            case R.id.week:
                week.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                stepsHeaderEntity.setChecked(1);
                setColor(month);
                setColor(year);
                // The event carries stepsHeaderEntity after setChecked, so its checked value
                // matches the tapped button.
                EventBus.getDefault().post(new EventEntity(EventEntity.week,stepsHeaderEntity));
                break;
            case R.id.month:
                month.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                stepsHeaderEntity.setChecked(2);
                setColor(week);
                setColor(year);
                EventBus.getDefault().post(new EventEntity(EventEntity.month,stepsHeaderEntity));
                break;
                case R.id.year:
                year.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                stepsHeaderEntity.setChecked(3);
                setColor(week);
                setColor(month);
                EventBus.getDefault().post(new EventEntity(EventEntity.year,stepsHeaderEntity));
                break;
        }
    }

    /**
     * Unchecks the button and turns its text white, which is the unselected style.
     */
    public void setColor(RadioButton rt){
        rt.setChecked(false);
        rt.setTextColor(itemView.getResources().getColor(R.color.white));
    }
}
