/*
 * Draws a sleep trend line chart from the bound entity's list. Binding copies the list into
 * data_list and calls drawLine. drawLine turns each "H:M" value of the first seven entries into
 * hours, building a thin white line from getBmi1 and a thicker red one from getBmi. It labels the
 * x axis with each entry's month and fixes the y range at 0 to 24 hours, with a label every two
 * hours.
 */
package com.mitario.abolhealth.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.SleepEntity;
import com.mitario.abolhealth.entity.SleepTopEntity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 睡眠走势
 */
public class SleepChartHolder extends XViewHolder<SleepTopEntity> {


    /**
     * Replaced by the bound entity's list; the chart reads its first seven entries, or fewer when
     * the list is shorter.
     */
    List<SleepEntity> data_list = new ArrayList<SleepEntity>();

    private LineChartData data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    float maxHeight = 300f;
    float tempoRange = 24f;
    /**
     * Evaluated once per holder: 24 / 300 = 0.08.
     */
    float scale = tempoRange / maxHeight;
    private TextView nodata;
    LineChartView chart;

    public SleepChartHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_sleep_list, adapter);
        nodata=itemView.findViewById(R.id.nodata);
        chart=itemView.findViewById(R.id.chart);
    }


    @Override
    public void onBindViewHolder(SleepTopEntity itemData) {
        super.onBindViewHolder(itemData);

        // Only a non-empty list hides nodata and redraws. A null or empty list leaves nodata and
        // the chart as they were.
        if(itemData.getList()!=null&&itemData.getList().size()>0){
            nodata.setVisibility(View.GONE);
            data_list=itemData.getList();
            if(itemData.getList()!=null) {
                drawLine();
            }
        }
    }



    /**
     * 画折线图
     */
    private void drawLine() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Reads indices 0–6 only, or as many as the list holds.
        for (int i = 0; i < Math.min(7, data_list.size()); ++i) {
            String bmi1 = data_list.get(i).getBmi1();
            // "0" plots as zero. Any other value is read as "H:M" in hours: "7:45" gives 7.75.
            if (bmi1.equals("0")) {
                values.add(new PointValue(i, 0));

            }else {
                String[] s = bmi1.split(":");
                float difftime = Integer.parseInt(s[0]) + Integer.parseInt(s[1]) / 60f;
                values.add(new PointValue(i, difftime));
            }

        }

        Line line = new Line(values);
        line.setColor(Color.WHITE);
        line.setHasPoints(false);// 曲线是否带点
        line.setFilled(false);
        line.setStrokeWidth(1);
        lines.add(line);


        List<PointValue> values1 = new ArrayList<PointValue>();
        for (int i = 0; i < Math.min(7, data_list.size()); ++i) {
            String bmi = data_list.get(i).getBmi();

            // Uses the same "H:M" rule as the white line, but a malformed value is caught. For
            // "abc", or "7" with no colon, that index gets no point, so this line can have fewer
            // points than the white one.
            if (bmi.equals("0")) {
                values1.add(new PointValue(i, 0));

            }else {
                try {
                    String[] s = bmi.split(":");
                    float difftime = Integer.parseInt(s[0]) + Integer.parseInt(s[1]) / 60f;
                    values1.add(new PointValue(i, difftime));
                }catch (Exception e){

                }
            }

        }

        Line line1 = new Line(values1);
        line1.setColor(ChartUtils.COLOR_RED);
        line1.setHasPoints(false);// 曲线是否带点
        line1.setStrokeWidth(3);
        lines.add(line1);


        data = new LineChartData(lines);

        Axis axisX = new Axis();
        List<AxisValue> values2 = new ArrayList<AxisValue>();
        // X labels cover every entry, not only the seven plotted. With 10 entries there are labels
        // at 0 to 9, but points only at 0 to 6.
        for (int i = 0; i < data_list.size(); ++i) {
            values2.add(new AxisValue(i).setLabel(data_list.get(i).getMonth()));
        }

        axisX.setValues(values2);
        axisX.setTextColor(ChartUtils.COLOR_ORANGE);
        axisX.setMaxLabelChars(4);
        axisX.setTextColor(Color.WHITE);
        axisX.setHasLines(true);
        axisX.setHasTiltedLabels(true);
        data.setAxisXBottom(axisX);

        List<AxisValue> values4 = new ArrayList<AxisValue>();
        // Twelve y labels at 0, 2, … 22 hours, each formatted as "H:MM"; for example, 2 becomes
        // "2:00".
        for (float i = 0; i < 24; i += 2) {
            values4.add(new AxisValue(i).setLabel(formatMinutes(i)));
        }
        Axis axisY = new Axis(values4).setName("").setHasLines(true).setMaxLabelChars(4).setTextColor(Color.WHITE);
        data.setAxisYLeft(axisY);
        chart.setLineChartData(data);

        // 图表显示范围
        Viewport v = chart.getMaximumViewport();
        // Keeps the chart's own left and right and forces top 24 and bottom 0. It is applied as
        // both the maximum and the current viewport, so the y range does not follow the data.
        v.set(v.left, 24, v.right, 0);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);

    }


    /**
     * Turns fractional hours into "H:MM". For 7.75: 465 minutes, then 7 and 45, giving "7:45".
     * Minutes under 10 get a leading zero, as in "7:05", and the int cast drops fractions of a
     * minute.
     */
    private String formatMinutes(float hours) {
        StringBuilder builder = new StringBuilder();
        int minutes = (int) (hours * 60);
        int only_hours = (int) Math.floor(minutes / 60);
        int only_minutes = (minutes % 60);
        builder.append(String.valueOf(only_hours));
        builder.append(':');
        if (only_minutes < 10) {
            builder.append('0');
        }
        builder.append(String.valueOf(only_minutes));
        return builder.toString();
    }

}
