/*
 * Shows a weight measurement passed in as a Serializable "data" extra and saves it with an
 * optional date and note. initView builds the adapter and the empty row list. initData then turns
 * the entity's numbers into strings and into ten WightInfoEntity rows in a disabled XRecyclerView.
 * Tapping save sends those strings, the picked time and the note through
 * HomeFactory.getEnterWeight. A reply carrying points opens a dialog that a Timer closes after
 * 2000 ms, and that dismissal finishes the activity.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.ItemOptionView;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.select.DatePickerSj;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.entity.SubmitWeightEntity;
import com.mitario.abolhealth.entity.WightInfoEntity;
import com.mitario.abolhealth.factory.HomeFactory;
import com.mitario.abolhealth.holder.WightInfoHolder;
import com.mitario.abolhealth.utils.CommconUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 体重录入
 */
public class DeviceWeightActivity extends BaseActivity {

    protected TextView btnRight;
    protected ItemOptionView rQi;
    protected XRecyclerView recycleView;
    protected EditText beiZhu;
    protected LinearLayout linBz;
    private XRecyclerViewAdapter adapter;
    /**
     * The ten display rows. The list is created empty in initView so that initData can append to
     * it.
     */
    private List<WightInfoEntity> list;
    /**
     * String forms of the entity's fields, made with + "" in initData and sent unchanged on save.
     * They stay null when the intent carries no entity.
     */
    private String tz;
    private String zhiFang;
    private String shuiFen;
    private String guGe;
    private String neiZang;
    private String age;
    private String sg;
    private String jiRou;
    private String bmi;
    private String bmr;
    private String sex;
    private String age2;
    /**
     * Parts of the picked date and time, set together in the picker callback. While year is null,
     * the save sends an empty time.
     */
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    SubmitWeightEntity submitWeightEntity;
    /**
     * The points dialog. Once set it stays set, and that is what stops getIntegral from showing a
     * second one.
     */
    private Dialog integral;
    private Timer timer;
    /**
     * Runs on the Timer's own thread after the delay set in getIntegral, then ends that thread. A
     * TimerTask can be scheduled only once, so a second schedule call throws IllegalStateException.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            integral.dismiss();
            timer.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weight_info);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Needs an intent with extras, because getExtras() returns null otherwise and the call on
        // it throws. A missing "data" entry gives null and leaves the list empty.
        submitWeightEntity = (SubmitWeightEntity) getIntent().getExtras().getSerializable("data");
        if (submitWeightEntity != null) {
            tz = submitWeightEntity.weight + "";
            sg = submitWeightEntity.shenGao + "";
            age = submitWeightEntity.age + "";
            zhiFang = submitWeightEntity.zhiFang + "";
            shuiFen = submitWeightEntity.shuiFen + "";
            jiRou = submitWeightEntity.jiRou + "";
            guGe = submitWeightEntity.guGe + "";
            neiZang = submitWeightEntity.neiZang + "";
            bmi = submitWeightEntity.bmi + "";
            bmr = submitWeightEntity.bmr + "";

            sex = submitWeightEntity.sex + "";
            age2 = submitWeightEntity.age2 + "";

            // Builds one row for each index from 0 to 9. setType(i) and the switch below pair each
            // index with its value, and every row also carries sex and age.
            for (int i = 0; i < 10; i++) {
                WightInfoEntity entity = new WightInfoEntity();
                entity.setSex(Integer.valueOf(sex));
                // Stripping ".0" lets a float-formatted age such as "30.0" parse as 30. A value
                // like "30.5" would still throw NumberFormatException out of initData.
                entity.setAge(Integer.valueOf(age.replace(".0", "")));
                entity.setType(i);
                switch (i) {
                    case 0:
                        entity.setValue(tz);
                        break;
                    case 1:
                        entity.setValue(zhiFang);
                        break;
                    case 2:
                        entity.setValue(shuiFen);
                        break;
                    case 3:
                        entity.setValue(jiRou);
                        break;
                    case 4:
                        entity.setValue(guGe);
                        break;
                    case 5:
                        entity.setValue(bmr);
                        break;
                    case 6:
                        entity.setValue(neiZang);
                        break;
                    case 7:
                        entity.setValue(age);
                        break;
                    case 8:
                        entity.setValue(sg);
                        break;
                    case 9:
                        try {
                            // Row 9 is computed here as weight over height squared, with height
                            // taken in centimetres: 70 and 175 give 70 / 1.75 / 1.75 ≈ 22.86
                            // before CommconUtils.get2Number. The save sends the entity's bmi
                            // field, not this value.
                            entity.setValue(CommconUtils.get2Number(submitWeightEntity.weight / (submitWeightEntity.shenGao / 100f) / (submitWeightEntity.shenGao / 100f)) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            entity.setValue("测量错误");
                        }
                        break;
                }
                list.add(entity);
            }
            adapter.setData(list);
        }

    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("保存");
        btnRight.setOnClickListener(this);
        rQi = findViewById(R.id.r_qi);
        rQi.setVisibility(View.VISIBLE);
        beiZhu = findViewById(R.id.bei_zhu);
        linBz = findViewById(R.id.lin_bz);
        linBz.setVisibility(View.VISIBLE);
        recycleView = findViewById(R.id.recycle_view);
        adapter = recycleView.getXRecyclerViewAdapter();
        adapter.bindHolder(WightInfoEntity.class, WightInfoHolder.class);
        recycleView.setEnabled(false);
        list = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The note is read at tap time, so edits made right up to saving are included.
                String mark = beiZhu.getText().toString();
                // peekDecorView returns null before the window's decor exists. The keyboard is
                // hidden only when there is a view whose window token can be passed.
                View view = this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The time is sent as "year-month-day hour:minute", joined from the picker's
                // strings as given, or as an empty string while nothing has been picked.
                String time = "";
                if (!TextUtils.isEmpty(year)) {
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                // Arguments are positional after the two fixed strings: time, note, then the
                // measurement strings in this exact order. Reordering them sends values into the
                // wrong slots.
                HomeFactory.getEnterWeight(this, "2", "2", time, mark, tz, zhiFang, shuiFen, jiRou, guGe, bmi,
                        neiZang, age, sg, bmr, sex, age2, new CallBack<EnteringEntity>() {
                            @Override
                            public void onSuccess(int errorCode, String message, EnteringEntity enteringEntity) {
                                // When the reply has no points, nothing happens and the screen
                                // stays open.
                                if (!TextUtils.isEmpty(enteringEntity.getIntegral())) {
                                    getIntegral(enteringEntity.getIntegral());
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                break;
            case R.id.r_qi:
                DatePickerSj datePickerSj = new DatePickerSj(DeviceWeightActivity.this);
                datePickerSj.setRange(2000, 2100);
                if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                    Calendar c = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, so 1 is added. With no earlier pick, the
                    // picker opens on today with an empty hour and minute.
                    datePickerSj.settTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), "", "");
                } else {
                    // The stored strings came from this picker, so parseInt expects plain numbers
                    // here.
                    datePickerSj.settTime(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), hour, minute);
                }
                datePickerSj.setOnDatePickListener(new DatePickerSj.OnNyrXf() {
                    @Override
                    public void onDatePicked(String mYear, String mMonth, String mDay, String mHour, String mMinute) {
                        DeviceWeightActivity.this.year = mYear;
                        DeviceWeightActivity.this.month = mMonth;
                        DeviceWeightActivity.this.day = mDay;
                        DeviceWeightActivity.this.hour = mHour;
                        DeviceWeightActivity.this.minute = mMinute;
                        // All five parts are stored before the label is shown. A non-empty year is
                        // what makes the save include a time.
                        rQi.setContent(DeviceWeightActivity.this.year + "年" + DeviceWeightActivity.this.month + "月" + DeviceWeightActivity.this.day + "日 " + DeviceWeightActivity.this.hour + ":" + DeviceWeightActivity.this.minute);
                    }
                });
                datePickerSj.show();
                break;
        }
    }

    private void getIntegral(String integral) {
        // However the dialog is dismissed, by the user or by the task after 2000 ms, the activity
        // finishes. A second reply with points (save tapped twice) shows no second dialog.
        if (this.integral != null) return;
        this.integral = CommconDialog.getIntegral(this, "恭喜你！体重有所改善获得" + integral + "积分");
        this.integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        this.integral.show();
        // The Timer starts its own thread. task runs there once after 2000 ms and dismisses the
        // dialog, which fires the listener above and finishes the activity, and then it cancels
        // the timer.
        timer = new Timer();
        timer.schedule(task, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
