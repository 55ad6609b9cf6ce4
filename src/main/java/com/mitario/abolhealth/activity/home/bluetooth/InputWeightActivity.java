/*
 * Shows a form for weight, height, a date and a remark, and submits it through
 * HomeFactory.getEntering with record type "2" and flag "1". Two number pickers store plain
 * numbers in tz and sg and display them with "kg" or "cm". The date picker stores five separate
 * parts that the save branch joins into one time string. When a successful reply carries points, a
 * dialog appears and closes the activity after two seconds. The activity also handles SexEntity
 * events on the main thread by writing the value into tvAge, and it unregisters from the default
 * EventBus in onDestroy.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.select.DatePickerSj;
import com.mitario.abolhealth.dialog.select.NumberPicker;
import com.mitario.abolhealth.dialog.select.OptionPicker;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.entity.SexEntity;
import com.mitario.abolhealth.factory.HomeFactory;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputWeightActivity extends BaseActivity {
    protected TextView btnRight;
    protected ItemOptionView shenGao;
    private String minute;
    private String hour;
    protected ItemOptionView rQi;
    private String day;
    private String month;
    private String year;
    protected EditText beiZhu;
    protected LinearLayout linBz;
    protected AppBarLayout appBar;
    protected ItemOptionView tvAge;
    protected ItemOptionView tiZhong;
    private String tz;
    private String sg;
    private Dialog integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_weight);
        super.onCreate(savedInstanceState);
        // No intent extras are read, so every field starts empty until a picker fills it.
        initView();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("保存");
        btnRight.setOnClickListener(this);
        shenGao = findViewById(R.id.shen_gao);
        rQi = findViewById(R.id.r_qi);
        beiZhu = findViewById(R.id.bei_zhu);
        tiZhong = findViewById(R.id.ti_zhong);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                String remark = beiZhu.getText().toString();
                View localView = getWindow().peekDecorView();
                if (null != localView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
                // 日期

                // 身高   体重
                String time = "";
                // Without a picked date, time stays an empty string and is sent that way; no
                // system time is added. With a date, the parts are joined as the picker returned
                // them.
                if (!TextUtils.isEmpty(year)) {
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                // Record type "2", flag "1", time, remark, then tz before sg. The last two slots
                // are empty strings. A value that was never picked is sent as null.
                HomeFactory.getEntering(this, "2", "1", time, remark, tz, sg, "", "", new CallBack<EnteringEntity>() {
                    @Override
                    public void onSuccess(int statusCode, String message, EnteringEntity entity) {
                        // No broadcast is sent on success here. Only a non-empty points value
                        // leads to the dialog that closes the activity.
                        if (!TextUtils.isEmpty(entity.getIntegral())) {
                            getIntegral(entity.getIntegral());
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.r_qi:
                DatePickerSj pickerSj = new DatePickerSj(this);
                pickerSj.setRange(2000, 2100);
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                    Calendar cal = Calendar.getInstance();//获取当前日期
                    int years = cal.get(Calendar.YEAR);//获取年
                    int months = cal.get(Calendar.MONTH);//获取月
                    int days = cal.get(Calendar.DAY_OF_MONTH);//获取日
                    pickerSj.settTime(years, months + 1, days, "", "");
                } else {
                    int yearInt = Integer.parseInt(year);
                    int monInt = Integer.parseInt(month);
                    int dayInt = Integer.parseInt(day);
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
                        rQi.setContent(year + "年" + month + "月" + day + "日 " + hour + ":" + minute);
                    }
                });
                pickerSj.show();
                break;
            case R.id.ti_zhong:
                NumberPicker weightPicker = new NumberPicker(this);
                weightPicker.setOffset(2);
                // Allows 1 to 300 with "kg" as the label, and preselects 65 until a value is
                // chosen.
                weightPicker.setRange(1, 300);//数字范围
                if (!TextUtils.isEmpty(tz)) {
                    weightPicker.setSelectedItem(Integer.parseInt(tz));
                } else {
                    weightPicker.setSelectedItem(65);
                }
                weightPicker.setLabel("kg");
                weightPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String selectedItem) {
                        tz = selectedItem;
                        // tz keeps only the number, so parseInt on the next opening works. The
                        // unit is added only to the displayed text.
                        tiZhong.setContent(tz + "kg");
                    }
                });
                weightPicker.show();

                break;
            case R.id.shen_gao:
                NumberPicker heightPicker = new NumberPicker(this);
                heightPicker.setOffset(2);
                // Allows 1 to 300 with "cm" as the label, and preselects 175 until a value is
                // chosen.
                heightPicker.setRange(1, 300);//数字范围
                if (!TextUtils.isEmpty(sg)) {
                    heightPicker.setSelectedItem(Integer.parseInt(sg));
                } else {
                    heightPicker.setSelectedItem(175);
                }
                heightPicker.setLabel("cm");
                heightPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String selectedItem) {
                        sg = selectedItem;
                        // As with weight, sg holds only the digits and the unit appears only in
                        // the label.
                        shenGao.setContent(sg + "cm");
                    }
                });
                heightPicker.show();
                break;
        }
    }

    // 积分提示弹窗
    private void getIntegral(String points) {
        // Dismissing this dialog finishes the activity, so a points message always ends the form.
        // A second reply with points (save tapped twice) shows no second dialog.
        if (integral != null) return;
        // Stored in a field so the early return above and the timer task both refer to the same
        // dialog.
        integral = CommconDialog.getIntegral(this, "恭喜你！体重有所改善" + "获得" + points + "积分");
        integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                InputWeightActivity.this.finish();
            }
        });
        integral.show();
        Timer timer = new Timer();
        // Fires task once after 2000 ms on the Timer thread. The dismissal triggers the listener,
        // which finishes the activity.
        timer.schedule(task, 2000);
    }

    /**
     * Shared task field, scheduled at most once, because getIntegral returns before reaching the
     * Timer when a dialog already exists.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            integral.dismiss();
        }
    };

    /**
     * Both branches make the same call, so the row shows whatever getSex returns. A null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SexEntity entity) {
        if (entity != null) {
            if (entity.getSex().equals("男")) {
                tvAge.setContent(entity.getSex());
            } else {
                tvAge.setContent(entity.getSex());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus after the base class's teardown has run.
        EventBus.getDefault().unregister(this);
    }
}
