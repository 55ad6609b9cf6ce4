package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.home.bluetooth.InputWeightActivity;
import com.mitario.abolhealth.activity.home.bluetooth.SubmitWeightDeviceActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.TubiaooEntity;
import com.mitario.abolhealth.entity.WeightEntity;
import com.mitario.abolhealth.holder.HolderWeight;
import com.mitario.abolhealth.service.BluetoothService;
import com.mitario.abolhealth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体重: the chart and the list of the weight records of a week, month or year (extra "mid" for a
 * customer's), and the entries to add one by hand, from the scale, or the scale's standard data.
 */
public class WeightActivity extends BaseActivity {
    /** The record kind of getuserhealthy: 2 weight (4 blood sugar in BloodActivity). */
    protected String type = "2";
    protected String title = "体重";
    protected int helpType = 0;
    protected Class<? extends XViewHolder> holder = HolderWeight.class;
    protected Class<?> manualEntry = InputWeightActivity.class;
    protected String connectAction = BluetoothService.ACTION_CONNECT_WEIGHT;
    /** "1" offers the scale's standard data in the add sheet. */
    protected String openType = "1";
    private RadioButton week, month, year;
    private RelativeLayout ll;
    private TextView nodata;
    private XRecyclerEntityView mRecyclerEntityView;
    private String mid;
    private String date = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight);
        setTitle(title);
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        ll = findViewById(R.id.ll);
        nodata = findViewById(R.id.nodata);
        week = findViewById(R.id.week);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);
        TextView help = findViewById(R.id.btn_right);
        help.setText("使用说明");
        help.setOnClickListener(this);
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<WeightEntity>>>() {
        });
        mRecyclerEntityView.getXRecyclerViewAdapter().bindHolder(WeightEntity.class, holder);
        mRecyclerEntityView.setUrl("index.php/app/yymember/getuserhealthy.html");
        mRecyclerEntityView.put("type", type);
        if (!TextUtils.isEmpty(mid)) {
            mRecyclerEntityView.put("mid", mid);
        }
        EventBus.getDefault().register(this);
        week.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    /** Reloads the chart and the list of the chosen period: 1 week, 2 month, 3 year. */
    private void load() {
        for (RadioButton button : new RadioButton[]{week, month, year}) {
            button.setTextColor(getResources().getColor(button.isChecked() ? R.color.colorPrimary : R.color.white));
        }
        mRecyclerEntityView.put("date", date);
        mRecyclerEntityView.onRefresh();
        ParamsMap map = new ParamsMap();
        map.put("date", date);
        map.put("type", type);
        if (!TextUtils.isEmpty(mid)) {
            map.put("mid", mid);
        }
        x.http().get(this, "index.php/app/yymember/getuserhealthyhistory.html", map, new XCallback.XCallbackEntity<List<TubiaooEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<TubiaooEntity> list) {
                boolean isData = false;
                for (TubiaooEntity entity : list == null ? new ArrayList<TubiaooEntity>() : list) {
                    isData |= entity.getKey_id() != 0;
                }
                ll.removeAllViews();
                nodata.setVisibility(isData ? View.GONE : View.VISIBLE);
                if (isData) {
                    drawChart(list);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<TubiaooEntity>>>() {
                };
            }
        });
    }

    private void drawChart(List<TubiaooEntity> list) {
        List<PointValue> values = new ArrayList<>();
        List<AxisValue> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            values.add(new PointValue(i, list.get(i).getType_value()));
            labels.add(new AxisValue(i).setLabel(list.get(i).getTime_string()));
        }
        List<Line> lines = new ArrayList<>();
        lines.add(new Line(values).setColor(Color.WHITE).setHasPoints(false));
        LineChartData data = new LineChartData(lines);
        data.setAxisXBottom(new Axis(labels).setTextColor(Color.WHITE).setLineColor(Color.WHITE));
        data.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.WHITE).setLineColor(Color.WHITE));
        LineChartView chart = new LineChartView(this);
        chart.setPadding(30, 50, 30, 30);
        chart.setLineChartData(data);
        ll.addView(chart, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.week:
                date = "1";
                load();
                break;
            case R.id.month:
                date = "2";
                load();
                break;
            case R.id.year:
                date = "3";
                load();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, HelpActivity.class).putExtra("type", helpType));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_adds, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            DialogUtils.getOpen(this, openType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The add sheet: 24 by hand, 25 from the device, 33 the scale's standard data. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        if (event.getType() == EventEntity.ENTERING) {
            startActivity(new Intent(this, manualEntry));
        } else if (event.getType() == EventEntity.CONNECT_EQUIPMENT) {
            startService(new Intent(this, BluetoothService.class).setAction(connectAction));
        } else if (event.getType() == EventEntity.CONNECT_EQUIPMENT2) {
            startActivity(new Intent(this, SubmitWeightDeviceActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
