/*
 * Shows a history of two-value readings as a two-line chart plus a paged list, and lets the user
 * switch between three periods (codes "1", "2", "3") with three radio buttons. loadData fetches
 * the chart buckets into list and then picks one of three chart builders, while getList points the
 * recycler view at a second endpoint with the same period code, so the two parts are reloaded
 * together. An "action_upload_pressure" broadcast resets the screen to the first period and
 * reloads both. EventBus events either open the manual entry screen or start a Bluetooth
 * connection through BluetoothService once location permission and GPS are in place, with a
 * loading dialog that is dismissed on pause.
 */
package com.mitario.abolhealth.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.home.bluetooth.EnteringHeartActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.TubiaooEntity;
import com.mitario.abolhealth.entity.WeightEntity;
import com.mitario.abolhealth.holder.HolderHeart;
import com.mitario.abolhealth.service.BluetoothService;
import com.mitario.abolhealth.utils.DialogUtils;
import com.mitario.abolhealth.utils.GPSUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血压
 */
public class HeartActivity extends BaseActivity {

    /**
     * Taken from mRecyclerEntityView in initView and bound so each WeightEntity row is drawn by
     * HolderHeart.
     */
    private XRecyclerViewAdapter adapter;
    /**
     * Loading dialog created each time a Bluetooth connect starts; onPause dismisses it if it is
     * still showing.
     */
    private Dialog dialog;
    RadioButton week, month, year;
    LineChartView chart;
    RelativeLayout ll;
    //数据
    List<TubiaooEntity> list = new ArrayList<>();
    /**
     * Styling flags read by getWeek, getMonth and getYear for both lines and for the axes.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private TextView textRight;

    private ValueShape shape  = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;

    /**
     * Handles the broadcast by doing what a week click does: checks and highlights week, whitens
     * and unchecks the other two, then reloads chart and list with period "1".
     */
    private BroadcastReceiver mPressureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_upload_pressure".equals(intent.getAction())) {
                week.setChecked(true);
                week.setTextColor(getResources().getColor(R.color.colorPrimary));
                setColor(month);
                setColor(year);
                loadData("1");
                getList("1");
            }
        }
    };
    XRecyclerEntityView mRecyclerEntityView;
    /**
     * Optional member id from the launching intent; when non-empty it goes into both the chart
     * request and the list parameters.
     */
    private String mid;
    TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight);
        setTitle("血压");
        super.onCreate(savedInstanceState);
        mid = getIntent().getStringExtra("mid");
        // Must stay paired with the unregister in onDestroy; onEvent is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_upload_pressure");
        // Paired with unregisterReceiver in onDestroy; dropping either side leaks the receiver or
        // makes the unregister throw.
        registerReceiver(mPressureReceiver, filter);
        // Initial state matches a week click: period "1" for both the chart and the list.
        week.setChecked(true);
        week.setTextColor(getResources().getColor(R.color.colorPrimary));
        loadData("1");
        getList("1");
    }

    /**
     * Finds the views, routes the three period buttons to this activity's onClick, and sets up the
     * list to parse XResult<XPage<WeightEntity>>. The "mid" parameter is put only here; getList
     * later overwrites only "type" and "date", so mid stays in place for every refresh.
     */
    public void initView() {
        ll = findViewById(R.id.ll);
        week = findViewById(R.id.week);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);

        nodata = findViewById(R.id.nodata);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<WeightEntity>>>() {
        });
        adapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        adapter.bindHolder(WeightEntity.class, HolderHeart.class);
        if (!TextUtils.isEmpty(mid)) {
            mRecyclerEntityView.put("mid", mid);
        }
        textRight = findViewById(R.id.btn_right);
        textRight.setText("使用说明");
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 selects the third help text in HelpActivity.
                startActivity(new Intent(HeartActivity.this, HelpActivity.class).putExtra("type", 2));
            }
        });
    }

    /**
     * Clears the container and adds a fresh full-size chart view, so every rebuild starts from an
     * empty chart rather than updating the old one.
     */
    private void addLineView() {
        ll.removeAllViews();
        chart = new LineChartView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(params);
        chart.setPadding(30, 50, 30, 30);
        ll.addView(chart);
    }

    /**
     * Builds two lines indexed by position in list: the part of getBmi() before "/" in white and
     * the part after it in red. For "120/80" the point at x=j is 120 on the white line and 80 on
     * the red one; "0" puts both lines at 0. The only difference from getWeek and getYear is that
     * X labels are blank for entries whose time is "0".
     */
    private void getMonth() {
        addLineView();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            // Any value other than "0" must have a "/" with a number on each side; otherwise split
            // leaves too few parts or parseFloat throws.
            if (list.get(j).getBmi().equals("0")) {
                values.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                values.add(new PointValue(j, Float.parseFloat(bmi[0])));
            }
        }
        Line line = new Line(values);
        line.setColor(Color.WHITE);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        // Points are hidden on both lines whatever hasPoints holds.
        line.setHasPoints(false);
        lines.add(line);

        List<PointValue> diastolics = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBmi().equals("0")) {
                diastolics.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                diastolics.add(new PointValue(j, Float.parseFloat(bmi[1])));
            }
        }
        Line diastolic = new Line(diastolics);
        diastolic.setColor(Color.RED);
        diastolic.setShape(shape);
        diastolic.setCubic(isCubic);
        diastolic.setFilled(isFilled);
        diastolic.setHasLabels(hasLabels);
        diastolic.setHasLabelsOnlyForSelected(hasLabelForSelected);
        diastolic.setHasLines(hasLines);
        diastolic.setHasPoints(false);
        lines.add(diastolic);

        LineChartData data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();  //X轴
            Axis axisY = new Axis().setHasLines(true);  //Y轴
            List<AxisValue> values1 = new ArrayList<AxisValue>();  //保存坐标轴上的点
            axisX.setLineColor(Color.WHITE);  //坐标线的
            axisX.setTextColor(Color.WHITE);  //字体颜色
            axisY.setTextColor(Color.WHITE);  //字体颜色
            axisY.setLineColor(Color.WHITE);  //坐标线的
            // An entry with time "0" gets an empty label but keeps its slot, so labels stay
            // aligned with the points at the same index.
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getTime().equals("0")) {
                    values1.add(new AxisValue(j).setLabel(""));
                } else {
                    values1.add(new AxisValue(j).setLabel(list.get(j).getTime_string()));
                }
            }
            axisX.setValues(values1);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY); //基准线从哪里花
        chart.setLineChartData(data);
    }

    /**
     * Same two-line build as getMonth, except every X position is labelled with getTime_string(),
     * including entries whose time is "0".
     */
    private void getWeek() {
        addLineView();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBmi().equals("0")) {
                values.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                values.add(new PointValue(j, Float.parseFloat(bmi[0])));
            }
        }
        Line line = new Line(values);
        line.setColor(Color.WHITE);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(false);
        lines.add(line);

        List<PointValue> diastolics = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBmi().equals("0")) {
                diastolics.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                diastolics.add(new PointValue(j, Float.parseFloat(bmi[1])));
            }
        }
        Line diastolic = new Line(diastolics);
        diastolic.setColor(Color.RED);
        diastolic.setShape(shape);
        diastolic.setCubic(isCubic);
        diastolic.setFilled(isFilled);
        diastolic.setHasLabels(hasLabels);
        diastolic.setHasLabelsOnlyForSelected(hasLabelForSelected);
        diastolic.setHasLines(hasLines);
        diastolic.setHasPoints(false);
        lines.add(diastolic);


        LineChartData data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();  //X轴
            Axis axisY = new Axis().setHasLines(true);  //Y轴
            List<AxisValue> values1 = new ArrayList<AxisValue>();  //保存坐标轴上的点
            axisX.setLineColor(Color.WHITE);  //坐标线的
            axisX.setTextColor(Color.WHITE);  //字体颜色
            axisY.setTextColor(Color.WHITE);  //字体颜色
            axisY.setLineColor(Color.WHITE);  //坐标线的
            for (int j = 0; j < list.size(); j++) {
                values1.add(new AxisValue(j).setLabel(list.get(j).getTime_string()));
            }
            axisX.setValues(values1);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY); //基准线从哪里花
        chart.setLineChartData(data);

    }

    /**
     * Same build as getWeek: both lines from the "/"-split values and a label from
     * getTime_string() for every position.
     */
    private void getYear() {
        addLineView();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBmi().equals("0")) {
                values.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                values.add(new PointValue(j, Float.parseFloat(bmi[0])));
            }
        }
        Line line = new Line(values);
        line.setColor(Color.WHITE);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(false);
        lines.add(line);

        List<PointValue> diastolics = new ArrayList<PointValue>();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBmi().equals("0")) {
                diastolics.add(new PointValue(j, 0));
            } else {
                String bmi [] = list.get(j).getBmi().split("/");
                diastolics.add(new PointValue(j, Float.parseFloat(bmi[1])));
            }
        }
        Line diastolic = new Line(diastolics);
        diastolic.setColor(Color.RED);
        diastolic.setShape(shape);
        diastolic.setCubic(isCubic);
        diastolic.setFilled(isFilled);
        diastolic.setHasLabels(hasLabels);
        diastolic.setHasLabelsOnlyForSelected(hasLabelForSelected);
        diastolic.setHasLines(hasLines);
        diastolic.setHasPoints(false);
        lines.add(diastolic);


        LineChartData data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis();  //X轴
            Axis axisY = new Axis().setHasLines(true);  //Y轴
            List<AxisValue> values1 = new ArrayList<AxisValue>();  //保存坐标轴上的点
            axisX.setLineColor(Color.WHITE);  //坐标线的
            axisX.setTextColor(Color.WHITE);  //字体颜色
            axisY.setTextColor(Color.WHITE);  //字体颜色
            axisY.setLineColor(Color.WHITE);  //坐标线的
            for (int j = 0; j < list.size(); j++) {
                values1.add(new AxisValue(j).setLabel(list.get(j).getTime_string()));
            }
            axisX.setValues(values1);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY); //基准线从哪里花
        chart.setLineChartData(data);
    }

    /**
     * Clears isData and shows the empty-state view, then requests the history for the given period
     * code with type "3" and the optional mid. onSuccess replaces list and sets isData when any
     * entry has a non-zero key_id. onFinished then draws the chart for that code or, if onSuccess
     * never set isData, empties the chart container, leaving the empty-state view visible.
     */
    private void loadData(final String date) {
        isData = false;
        nodata.setVisibility(View.VISIBLE);
        ParamsMap map = new ParamsMap();
        map.put("date", date);
        map.put("type", "3");
        if (!TextUtils.isEmpty(mid)) {
            map.put("mid", mid);
        }
        x.http().get(this, "index.php/app/yymember/getuserhealthyhistory.html", map, new XCallback.XCallbackEntity<List<TubiaooEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<TubiaooEntity> result) {
                list = result;
                // One entry with a non-zero key_id is enough; if all are zero the period counts as
                // empty and no chart is drawn.
                for (TubiaooEntity entity : list) {
                    if (entity.getKey_id() != 0) {
                        isData = true;
                    }
                }
                if (isData) {
                    nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                if (isData) {
                    // "1" draws getWeek, "2" draws getMonth, and any other code, including "3",
                    // draws getYear.
                    if (date.equals("1")) {
                        getWeek();
                    } else if (date.equals("2")) {
                        getMonth();
                    } else {
                        getYear();
                    }
                } else {
                    ll.removeAllViews();
                }


            }

            @Override
            public TypeReference getTypeReference() {
                // The reply is parsed as XResult wrapping a plain list, unlike the paged type used
                // by the recycler view.
                return new TypeReference<XResult<List<TubiaooEntity>>>() {
                };
            }
        });
    }

    /**
     * Cleared at the start of every loadData and set when its reply holds a non-empty bucket.
     */
    boolean isData = false;

    /**
     * Each period button highlights itself, whitens and unchecks the other two through setColor,
     * and then reloads the chart and the list with the same code. Only the week branch resets
     * isData and the empty-state view itself, and loadData does both again at its start.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.week:
                isData = false;
                nodata.setVisibility(View.VISIBLE);
                week.setTextColor(getResources().getColor(R.color.colorPrimary));
                setColor(month);
                setColor(year);
                loadData("1");
                getList("1");
                break;

            case R.id.month:
                month.setTextColor(getResources().getColor(R.color.colorPrimary));
                setColor(week);
                setColor(year);
                loadData("2");
                getList("2");
                break;
            case R.id.year:
                year.setTextColor(getResources().getColor(R.color.colorPrimary));
                setColor(week);
                setColor(month);
                loadData("3");
                getList("3");
                break;
        }
    }

    //获得数据
    private void getList(String date) {
        // The URL is set on every call, and "type" and "date" replace the earlier values before
        // onRefresh reloads the list from the start.
        mRecyclerEntityView.setUrl("index.php/app/yymember/getuserhealthy.html");
        mRecyclerEntityView.put("type", "3");
        mRecyclerEntityView.put("date", date);
        mRecyclerEntityView.onRefresh();
    }

    /**
     * Unchecks the button and resets its text to white; used for the two buttons not selected.
     */
    public void setColor(RadioButton radioButton) {
        radioButton.setChecked(false);
        radioButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list whenever the screen comes back, such as after the entry or help
        // screens. On first launch this follows the getList call in onCreate, so the list is
        // requested twice.
        mRecyclerEntityView.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_adds, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            DialogUtils.getOpen(HeartActivity.this, "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The two checks are independent ifs: ENTERING opens the manual entry screen, and
     * CONNECT_EQUIPMENT starts the permission, GPS and connect sequence.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        //录入数据
        if (event.getType() == EventEntity.ENTERING) {
            startActivity(new Intent(HeartActivity.this, EnteringHeartActivity.class).putExtra("type", "asd"));
        }
        //同步数据
        if (event.getType() == EventEntity.CONNECT_EQUIPMENT) {
            checkBtState();
        }
    }

    /**
     * On Android M and above, a connection needs coarse location permission (request 20788,
     * answered in onRequestPermissionsResult) and GPS turned on (settings opened with request
     * 20789). If either is missing, the method returns after prompting, and the event has to be
     * sent again unless the permission reply triggers the connect. Older versions connect at once.
     * Each successful path starts the service and then shows a new loading dialog.
     */
    private void checkBtState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(HeartActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {       // 校验是否已具有模糊定位权限
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
                        .ACCESS_COARSE_LOCATION}, 20788);
                Toast.makeText(this, "请开启位置权限", Toast.LENGTH_SHORT).show();
            } else if (!GPSUtils.isGpsEnable(this)) {
                Toast.makeText(this, "请开启GPS位置服务", Toast.LENGTH_SHORT).show();
                GPSUtils.startGpsSetting(this, 20789);
            } else {
                connect();
                dialog = CustomDialogUtil.showLoadDialog(this, getString(R.string.dialog_get));
                dialog.show();
            }
        } else {
            connect();
            dialog = CustomDialogUtil.showLoadDialog(this, getString(R.string.dialog_get));
            dialog.show();
        }
    }

    //连接蓝牙
    private void connect() {
        // Sends ACTION_CONNECT_PRESSURE to BluetoothService through startService.
        startService(new Intent(HeartActivity.this, BluetoothService.class).setAction(BluetoothService.ACTION_CONNECT_PRESSURE));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        unregisterReceiver(mPressureReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a loading dialog from outliving the visible activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in checkBtState. Every granted entry starts a connect and
        // shows a dialog, so with the single permission requested there this happens at most once.
        if (requestCode == 20788) {
            //当请求权限回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        connect();
                        dialog = CustomDialogUtil.showLoadDialog(this, getString(R.string.dialog_get));
                        dialog.show();
                    }
                }
            }
        }
    }
}
