/*
 * Records one reading: an item from CustomHeaderAndFooterPicker, a number from 0 to 50.1, an
 * optional date and time, and a note, all saved through HomeFactory.getEntering. Intent extras can
 * prefill the number from a device reading. A nonzero "blood" value locks the number picker and
 * fills two extra rows. The "type" extra hides those rows when it is empty and also picks the
 * second argument of the save call. A reply with points shows a dialog that closes after 3000 ms
 * and finishes the activity.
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
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.select.CustomHeaderAndFooterPicker;
import com.mitario.abolhealth.dialog.select.DatePickerSj;
import com.mitario.abolhealth.dialog.select.NumberPicker;
import com.mitario.abolhealth.dialog.select.OptionPicker;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.factory.HomeFactory;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

/**
 * 血糖录入
 */
public class EnteringBloodActivity extends BaseActivity {
    protected AppBarLayout appBar;
    protected TextView btnRight;
    protected ItemOptionView xt;
    protected ItemOptionView sz;
    protected ItemOptionView rQi;
    protected EditText beiZhu;

    /**
     * Picked item text. It is null until the user chooses one and is sent as is.
     */
    private String xtt;
    /**
     * The number as text, taken from the "blood" extra or from the number picker.
     */
    private String szt;
    private String type;
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private Dialog integral;
    /**
     * Set once in initData when "blood" is nonzero. While it is true, the number picker is built
     * but never shown.
     */
    private boolean isReadBluetooth;
    /**
     * From the "zhi" extra: 0 shows "血液" (blood) and any other value shows "质控液" (control
     * solution). It is sent on save as its decimal string.
     */
    private int xueTangZhi;
    /**
     * From the "wd" extra. It is shown and sent as a float string, such as "0.0" when the extra is
     * absent.
     */
    private float wenDu;
    protected ItemOptionView tvXtz;
    protected ItemOptionView tvWendu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_entering_blood);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // 0 stands for an absent extra, so a reading of exactly 0 is treated as no reading and the
        // fields stay editable.
        float blood = getIntent().getFloatExtra("blood", 0);
        type = getIntent().getStringExtra("type");
        wenDu = getIntent().getFloatExtra("wd", 0);
        xueTangZhi = getIntent().getIntExtra("zhi", 0);
        if (blood != 0f) {
            // For example, 5.6f becomes "5.6".
            szt = blood + "";
            sz.setContent(szt);
            isReadBluetooth = true;
            if (xueTangZhi == 0) {
                tvXtz.setContent("血液");
            } else {
                tvXtz.setContent("质控液");
            }
            tvWendu.setContent(wenDu + "");
        }
        // This runs after the block above, so with an empty type the extra rows are hidden even
        // when a reading filled them.
        if (TextUtils.isEmpty(type)) {
            tvXtz.setVisibility(View.GONE);
            tvWendu.setVisibility(View.GONE);
        }
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("保存");
        btnRight.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        beiZhu = findViewById(R.id.bei_zhu);
        xt = findViewById(R.id.xt);
        sz = findViewById(R.id.sz);
        rQi = findViewById(R.id.r_qi);
        tvXtz = findViewById(R.id.tv_xtz);
        tvWendu = findViewById(R.id.tv_wendu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                String mark = beiZhu.getText().toString();
                View view = this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                String time = "";
                if (!TextUtils.isEmpty(year)) {
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                // Only the second argument differs between the two calls: "1" when type is empty
                // and "2" otherwise.
                if (TextUtils.isEmpty(type)) {
                    HomeFactory.getEntering(this, "4", "1", time, mark, xtt, szt, xueTangZhi + "", wenDu + "", new CallBack<EnteringEntity>() {
                        @Override
                        public void onSuccess(int errorCode, String message, EnteringEntity enteringEntity) {
                            if (!TextUtils.isEmpty(enteringEntity.getIntegral())) {
                                getIntegral(enteringEntity.getIntegral());
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // A device reading: the same slots, with the values locked from the meter.
                    HomeFactory.getEntering(this, "4", "2", time, mark, xtt, szt, xueTangZhi + "", wenDu + "", new CallBack<EnteringEntity>() {
                        @Override
                        public void onSuccess(int errorCode, String message, EnteringEntity enteringEntity) {
                            if (!TextUtils.isEmpty(enteringEntity.getIntegral())) {
                                getIntegral(enteringEntity.getIntegral());
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
            case R.id.sz:
                NumberPicker numberPicker = new NumberPicker(this);
                numberPicker.setOffset(2);
                numberPicker.setRange(0, 50.1f, 0.1f);
                if (!TextUtils.isEmpty(szt)) {
                    // The stored text is rounded to a whole number for the initial selection, so
                    // "5.6" passes 6. With no value yet, 25 is passed.
                    numberPicker.setSelectedItem(Math.round(Float.parseFloat(szt)));
                } else {
                    numberPicker.setSelectedItem(25);
                }
                numberPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String item) {
                        szt = item;
                        sz.setContent(szt);
                    }
                });
                // Locked for device readings: the listener is attached but the picker is not
                // shown, so szt keeps the meter's value.
                if (!isReadBluetooth) {
                    numberPicker.show();
                }
                break;
            case R.id.r_qi:
                DatePickerSj datePickerSj = new DatePickerSj(EnteringBloodActivity.this);
                datePickerSj.setRange(2000, 2100);
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                    Calendar c = Calendar.getInstance();
                    // Calendar.MONTH starts at 0, hence the + 1. The first pick opens on today
                    // with an empty hour and minute.
                    datePickerSj.settTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), "", "");
                } else {
                    datePickerSj.settTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), hour, minute);
                }
                datePickerSj.setOnDatePickListener(new DatePickerSj.OnNyrXf() {
                    @Override
                    public void onDatePicked(String mYear, String mMonth, String mDay, String mHour, String mMinute) {
                        // A non-empty year after this is what makes a save include the time.
                        year = mYear;
                        month = mMonth;
                        day = mDay;
                        hour = mHour;
                        minute = mMinute;
                        rQi.setContent(year + "年" + month + "月" + day + "日 " + hour + ":" + minute);
                    }
                });
                datePickerSj.show();
                break;
            case R.id.xt:
                // The current choice is handed to the picker, and a pick replaces both the field
                // and the row's text.
                CustomHeaderAndFooterPicker aPicker = new CustomHeaderAndFooterPicker(this, xtt);
                aPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String item) {
                        xtt = item;
                        xt.setContent(xtt);
                    }
                });
                aPicker.show();
                break;
        }
    }

    private void getIntegral(String integral) {
        // However the dialog is dismissed, by the user or by the task after 3000 ms, the activity
        // finishes. A second reply with points (save tapped twice) shows no second dialog.
        if (this.integral != null) return;
        // The points string from the reply is inserted into the congratulation text as given.
        this.integral = CommconDialog.getIntegral(this, "恭喜你！血糖有所改善获得" + integral + "积分");
        this.integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        this.integral.show();
        Timer timer = new Timer();
        // The field task can be scheduled only once; the check above runs this at most once.
        timer.schedule(task, 3000);
    }

    /**
     * A field initializer, so task exists from construction even though it is declared after
     * getIntegral.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            LogUtil.e("执行 =======");
            // Runs on the Timer thread. Dismissing fires the listener set in getIntegral, which
            // finishes the activity.
            integral.dismiss();
        }
    };
}
