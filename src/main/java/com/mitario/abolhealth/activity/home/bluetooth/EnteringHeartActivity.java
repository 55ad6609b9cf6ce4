/*
 * Shows a form for one reading made of three whole numbers, a date, an optional heart-rate line
 * and a remark, and submits it through HomeFactory.getEntering with record type "3". initData
 * fills the three numbers from intent extras and, when the "height" extra is non-zero, sets
 * isReadBluetooth, which stops the three number pickers from opening. The pickers and the date
 * picker store their choices in String fields that the save branch of onClick reads later. A
 * successful save broadcasts "action_upload_pressure" inside this app's package. When the reply
 * carries points, a dialog appears and closes the activity after three seconds.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XDateUtil;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.select.DatePickerSj;
import com.mitario.abolhealth.dialog.select.NumberPicker;
import com.mitario.abolhealth.dialog.select.OptionPicker;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.factory.HomeFactory;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

public class EnteringHeartActivity extends BaseActivity {

    protected TextView btnRight;
    private LinearLayout linBz;
    protected AppBarLayout appBar;
    private String mbt;
    protected ItemOptionView ssY;
    private String ssyt;
    protected ItemOptionView szY;
    private String szyt;
    protected ItemOptionView mb;
    protected ItemOptionView rq;
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    protected EditText beiZhu;
    protected ItemOptionView xinlv;
    private Dialog integral;
    private String xinLv;//当前心率
    private boolean isReadBluetooth ;//是否通过蓝牙获取
    /**
     * Starts as "1" and becomes "2" only when the "type" extra is missing or empty; it is sent as
     * the second flag to getEntering.
     */
    private String isSZ = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_entering_heart);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Missing int extras read as 0, and a "height" of 0 means nothing was passed in, so the fields
     * stay empty and the pickers stay usable. Only "height" is checked: with height=120 and no
     * "low" extra, szyt becomes "0".
     */
    private void initData() {
        int height = getIntent().getIntExtra("height", 0);//收缩压
        int low = getIntent().getIntExtra("low", 0);//舒张压
        int heart = getIntent().getIntExtra("heart", 0);//脉搏
        String type = getIntent().getStringExtra("type");//是否展示心率
        xinLv = getIntent().getStringExtra("xl");
        // With no "type" extra the heart-rate row and the remark area are hidden, and the record
        // is flagged "2".
        if (TextUtils.isEmpty(type)) {
            xinlv.setVisibility(View.GONE);
            linBz.setVisibility(View.GONE);
            isSZ = "2";
        }
        if (height != 0) {
            ssyt = "" + height;
            ssY.setContent(ssyt);
            szyt = "" + low;
            szY.setContent(szyt);
            mbt = "" + heart;
            mb.setContent(mbt);
            // Nothing resets this flag, so for the rest of this activity's life the three number
            // pickers are built but never shown.
            isReadBluetooth = true;
            // xl equal to "1" selects the first text and any other non-empty value selects the
            // second. Null or empty leaves the row untouched. In every case xinLv is sent to the
            // server exactly as received.
            if (!TextUtils.isEmpty(xinLv)) {
                if (TextUtils.equals(xinLv, "1")) {
                    xinlv.setContent("心率不齐");
                } else {
                    xinlv.setContent("心率正常");
                }
            }

        }
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("保存");
        btnRight.setOnClickListener(this);
        beiZhu = findViewById(R.id.bei_zhu);
        appBar = findViewById(R.id.appBar);
        ssY = findViewById(R.id.ss_y);
        szY = findViewById(R.id.sz_y);
        mb = findViewById(R.id.mb);
        rq = findViewById(R.id.rq);
        xinlv = findViewById(R.id.xinlv);
        linBz = findViewById(R.id.lin_bz);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                String remark = beiZhu.getText().toString();
                // peekDecorView returns null if the window has no decor view yet, so the keyboard
                // is hidden only when there is a view whose token can be used.
                View localView = getWindow().peekDecorView();
                if (null != localView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
                // 日期   日期不为空的
                String time;
                // Only year is tested, because onDatePicked sets all five parts together. The
                // parts are joined exactly as the picker returned them, with no padding added. If
                // no date was picked, XDateUtil.getSystemTime supplies the time instead.
                if (!TextUtils.isEmpty(year)) {
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                } else {
                    time = XDateUtil.getSystemTime();
                }
                // Record type "3", then isSZ, time, remark, ssyt, szyt, mbt and xinLv. A value the
                // user never picked and no extra supplied is sent as null.
                HomeFactory.getEntering(this, "3", isSZ, time, remark, ssyt, szyt, mbt, xinLv, new CallBack<EnteringEntity>() {
                    @Override
                    public void onSuccess(int statusCode, String message, EnteringEntity entity) {
                        // setPackage limits the broadcast to receivers inside this app.
                        sendBroadcast(new Intent("action_upload_pressure").setPackage(getPackageName()));
                        // The points dialog, and with it the closing of this activity, happens
                        // only when the reply has a non-empty points value. Otherwise the form
                        // stays open after a save.
                        if (!TextUtils.isEmpty(entity.getIntegral())) {
                            getIntegral(entity.getIntegral());
                        }

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.ss_y:
                NumberPicker systolicPicker = new NumberPicker(this);
                // Allows 60 to 230, preselecting 89 when nothing is chosen yet. parseInt only ever
                // sees picker output or a number taken from an int extra.
                systolicPicker.setOffset(2);
                systolicPicker.setRange(60, 230);//数字范围
                if (!TextUtils.isEmpty(ssyt)) {
                    systolicPicker.setSelectedItem(Integer.parseInt(ssyt));
                } else {
                    systolicPicker.setSelectedItem(89);
                }
                systolicPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String selectedItem) {
                        ssyt = selectedItem;
                        ssY.setContent(ssyt);
                    }
                });
                // Shown only when the values were not filled in from extras. The listener is still
                // attached, but it cannot fire while the picker stays hidden.
                if (!isReadBluetooth) {
                    systolicPicker.show();
                }
                break;
            case R.id.sz_y:
                NumberPicker diastolicPicker = new NumberPicker(this);
                diastolicPicker.setOffset(2);
                // Allows 35 to 150. Both the default 89 and any earlier choice are handled the
                // same way as for the first picker.
                diastolicPicker.setRange(35, 150);//数字范围
                if (!TextUtils.isEmpty(szyt)) {
                    diastolicPicker.setSelectedItem(Integer.parseInt(szyt));
                } else {
                    diastolicPicker.setSelectedItem(89);
                }
                diastolicPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String selectedItem) {
                        szyt = selectedItem;
                        szY.setContent(szyt);
                    }
                });
                if (!isReadBluetooth) {
                    diastolicPicker.show();
                }
                break;
            case R.id.mb:
                NumberPicker pulsePicker = new NumberPicker(this);
                pulsePicker.setOffset(2);
                // Allows 40 to 100. A value filled in from the "heart" extra outside this range is
                // never shown here, because the picker stays hidden in that case.
                pulsePicker.setRange(40, 100);//数字范围
                if (!TextUtils.isEmpty(mbt)) {
                    pulsePicker.setSelectedItem(Integer.parseInt(mbt));
                } else {
                    pulsePicker.setSelectedItem(89);
                }
                pulsePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String selectedItem) {
                        mbt = selectedItem;
                        mb.setContent(mbt);
                    }
                });
                if (!isReadBluetooth) {
                    pulsePicker.show();
                }
                break;
            case R.id.rq:
                DatePickerSj pickerSj = new DatePickerSj(this);
                pickerSj.setRange(2000, 2100);
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                    Calendar cal = Calendar.getInstance();//获取当前日期
                    int years = cal.get(Calendar.YEAR);//获取年
                    int months = cal.get(Calendar.MONTH);//获取月
                    int days = cal.get(Calendar.DAY_OF_MONTH);//获取日
                    // Calendar.MONTH counts from zero, so a January reading of 0 becomes 1, the
                    // 1-based month the picker expects. Hour and minute are passed empty.
                    pickerSj.settTime(years, months + 1, days, "", "");
                } else {
                    int yearInt = Integer.parseInt(year);
                    int monInt = Integer.parseInt(month);
                    int dayInt = Integer.parseInt(day);
                    // Reopens on the last picked date, passing the stored hour and minute strings
                    // back unchanged.
                    pickerSj.settTime(yearInt, monInt, dayInt, hour, minute);
                }
                pickerSj.setOnDatePickListener(new DatePickerSj.OnNyrXf() {
                    @Override
                    public void onDatePicked(String re_year, String re_month, String re_day, String re_hour, String re_minute) {
                        year = re_year;
                        month = re_month;
                        day = re_day;
                        hour = re_hour;
                        minute = re_minute;
                        // The five parts are kept separately for the save string; this label is
                        // only for display.
                        rq.setContent(year + "年" + month + "月" + day + "日 " + hour + ":" + minute);
                    }
                });
                pickerSj.show();
                break;
        }
    }

    // 积分提示弹窗
    private void getIntegral(String points) {
        // Dismissing this dialog finishes the activity, so a points message always ends the form.
        // A second reply with points (save tapped twice) shows no second dialog.
        if (integral != null) return;
        // The dialog is kept in a field so the early return above can see it and so the timer task
        // can dismiss it.
        integral = CommconDialog.getIntegral(this, "恭喜你！血压有所改善" + "获得" + points + "积分");
        integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                EnteringHeartActivity.this.finish();
            }
        });
        integral.show();
        Timer timer = new Timer();
        // Runs task once after 3000 ms on the Timer's own thread. The dismiss call there triggers
        // the listener above, which finishes the activity.
        timer.schedule(task, 3000);
    }

    /**
     * A single shared task, scheduled at most once, because getIntegral returns early once the
     * integral field is set.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            LogUtil.e("执行 =======");
            integral.dismiss();
        }
    };

}
