/*
 * Draws a bar chart of nutrient amounts. It takes comma-joined ids and amounts from the "ids" and
 * "liang" extras, sends them through AssessFactory.nutrient, and once the reply arrives
 * darwImage() builds the chart. The chart has one column per returned NutrientCountEntity, with
 * its height from getWeight() and its x-axis label from getName().
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.NutrientCountEntity;
import com.mitario.abolhealth.factory.AssessFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class NutrientChartActivity extends BaseActivity {
    private ColumnChartView chart;


    private ColumnChartData data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private String yids;
    private String liangs;
    String[] id;
    String[] num ;
    List<String> list_id;
    List<String> list_num;
    Map getData;
    Map loadData;

    int list_size;
    List<String> name;
    List<NutrientCountEntity> list;
    NutrientCountEntity nutrientCountEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nut_chart);
        super.onCreate(savedInstanceState);
        // Both extras are comma-separated strings as built by NutrientCountActivity, with the nth
        // amount belonging to the nth id.
        yids = getIntent().getStringExtra("ids");
        liangs = getIntent().getStringExtra("liang");
        initView();
        load();
    }

    private void initView() {
        chart = findViewById(R.id.chart);
    }

    /**
     * 加载数据
     */
    private void load() {
        AssessFactory.nutrient(this, yids, liangs, new XCallback.XCallbackEntity<List<NutrientCountEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<NutrientCountEntity> content) {
                list = content;
                // Kept for darwImage(), which draws exactly this many columns.
                list_size = content.size();
                darwImage();
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<NutrientCountEntity>>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 绘制柱形图
     */
    private void darwImage() {
        List<Column> columns = new ArrayList<>();
        // Each column holds a single subcolumn, and its colour comes from ChartUtils.pickColor().
        for (int i = 0; i < list_size; ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            // Float.parseFloat throws NumberFormatException if a weight is not numeric, and
            // NullPointerException if it is null.
            values.add(new SubcolumnValue(Float.parseFloat(list.get(i).getWeight()), ChartUtils.pickColor()));
            Column column = new Column(values);
            columns.add(column);
        }
        data = new ColumnChartData(columns);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            List<AxisValue> values = new ArrayList<>();
            // Axis value i sits at column i, so each name is drawn under its own bar.
            for (int i = 0; i < list.size(); ++i) {

                values.add(new AxisValue(i).setLabel(list.get(i).getName()));
            }

            axisX.setValues(values);
            axisX.setHasSeparationLine(true);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(8);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // Scrolling and zoom are horizontal only, with zoom limited to 2x.
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setMaxZoom(2.0f);
        chart.setColumnChartData(data);
    }

}
