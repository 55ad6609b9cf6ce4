/*
 * Collects height, weight, sex, age, waist and hip values for the user and stores them as JSON
 * under the "input_info" preference key. initView restores any saved entity into the string fields
 * and their labels, each NumberPicker callback overwrites one field and its label, and the
 * right-hand button checks the fields, writes them back and finishes. Sex is chosen on SexActivity
 * and comes back as an EventBus SexEntity event, which is why the activity registers in onCreate
 * and unregisters in onDestroy. An EventEntity carrying UPDATE_TASK_NUM also closes the screen.
 */
package com.mitario.abolhealth.activity.home.bluetooth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.user.SexActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.select.NumberPicker;
import com.mitario.abolhealth.dialog.select.OptionPicker;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.SexEntity;
import com.mitario.abolhealth.entity.SubmitWeightEntity;
import com.mitario.abolhealth.utils.JsonUtil;
import com.mitario.abolhealth.utils.XPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitWeightDeviceActivity extends BaseActivity {

    protected TextView btnRight;
    protected ItemOptionView shenGao, tiZhong, tvSex, tvAge, tvYaowei, tvTunwei;
    /**
     * integral holds the points dialog built in getIntegral, and the TimerTask below dismisses it;
     * dialog is only read in onPause.
     */
    private Dialog dialog, integral;
    /**
     * Values are kept as strings, in the form the pickers return and the entity stores; sex is "0"
     * for 男 and "1" otherwise, as set in onEvent(SexEntity).
     */
    private String sg, tz, yaowei, tuiwei, sex, age;
    private SubmitWeightEntity submitWeightEntity;
    protected AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_entering_weight);
        super.onCreate(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("保存");
        btnRight.setOnClickListener(this);
        shenGao = findViewById(R.id.shen_gao);
        tiZhong = findViewById(R.id.ti_zhong);
        tvSex = findViewById(R.id.tv_sex);
        tvAge = findViewById(R.id.tv_age);
        tvYaowei = findViewById(R.id.tv_yaowei);
        tvTunwei = findViewById(R.id.tv_tunwei);
        // When the lookup returns null, the fields stay null and the labels are left untouched, so
        // each picker opens on its default value.
        submitWeightEntity = JsonUtil.getObject(SubmitWeightEntity.class, XPreferenceUtil.getInstance().getString("input_info"));
        if (submitWeightEntity != null) {
            tz = submitWeightEntity.tz;
            sg = submitWeightEntity.sg;
            yaowei = submitWeightEntity.yaowei;
            tuiwei = submitWeightEntity.tuiwei;
            sex = submitWeightEntity.sex;
            age = submitWeightEntity.nianLing;
            shenGao.setContent(sg + "cm");
            tiZhong.setContent(tz + "kg");
            tvAge.setContent("" + age);
            tvYaowei.setContent(yaowei + "cm");
            tvTunwei.setContent(tuiwei + "cm");
            // Only "0" shows 男; any other value, including null, shows 女, which matches the
            // "0"/"1" mapping in onEvent(SexEntity).
            if (TextUtils.equals("0", sex)) {
                tvSex.setContent("男");
            } else {
                tvSex.setContent("女");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // Save needs sex, height, waist, age and hip to be non-empty; weight is not part
                // of this check and is written as it stands.
                if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(sg) || TextUtils.isEmpty(yaowei)
                        || TextUtils.isEmpty(age) || TextUtils.isEmpty(tuiwei)) {
                    XToastUtil.showToast(this, "请完善信息");
                    return;
                }
                // The loaded entity is reused so that values not set on this screen are kept in the
                // saved JSON.
                if (submitWeightEntity == null) {
                    submitWeightEntity = new SubmitWeightEntity();
                }
                submitWeightEntity.sg = sg;
                submitWeightEntity.tz = tz;
                submitWeightEntity.yaowei = yaowei;
                submitWeightEntity.nianLing = age;
                submitWeightEntity.tuiwei = tuiwei;
                submitWeightEntity.sex = sex;
                XPreferenceUtil.getInstance().setString("input_info", JsonUtil.getJSONString(submitWeightEntity));
                finish();
                break;
            case R.id.shen_gao:
                NumberPicker shengao = new NumberPicker(SubmitWeightDeviceActivity.this);
                shengao.setOffset(2);
                // Height picks run from 1 to 300 cm and start at the last value, or at 175 when
                // none is set.
                shengao.setRange(1, 300);
                if (!TextUtils.isEmpty(sg)) {
                    // sg is a number from an earlier pick or from the saved JSON, parsed back to
                    // an int so the picker opens on it.
                    shengao.setSelectedItem(Integer.parseInt(sg));
                } else {
                    shengao.setSelectedItem(175);
                }
                shengao.setLabel("cm");
                shengao.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        sg = option;
                        shenGao.setContent(sg + "cm");
                    }
                });
                shengao.show();


                break;
            case R.id.ti_zhong:
                NumberPicker tizhong = new NumberPicker(SubmitWeightDeviceActivity.this);
                tizhong.setOffset(2);
                // Weight uses the same 1 to 300 range as height, opening on 65 kg when no weight
                // is set.
                tizhong.setRange(1, 300);
                if (!TextUtils.isEmpty(tz)) {
                    tizhong.setSelectedItem(Integer.parseInt(tz));
                } else {
                    tizhong.setSelectedItem(65);
                }
                tizhong.setLabel("kg");
                tizhong.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tz = option;
                        tiZhong.setContent(tz + "kg");
                    }
                });
                tizhong.show();

                break;
            case R.id.tv_sex:
                // No result is read back from this screen; the chosen sex arrives through
                // onEvent(SexEntity) while this activity stays registered.
                startActivity(new Intent(this, SexActivity.class).putExtra("type", "3"));
                break;
            case R.id.tv_age:


                // The local picker named age hides the field age, so the field is reached as
                // this.age here and as SubmitWeightDeviceActivity.this.age in the callback.
                NumberPicker age = new NumberPicker(SubmitWeightDeviceActivity.this);
                age.setOffset(2);
                // Age is limited to 8 through 100 and starts at 20 when empty; no unit label is
                // set for it.
                age.setRange(8, 100);
                if (!TextUtils.isEmpty(this.age)) {
                    age.setSelectedItem(Integer.parseInt(this.age));
                } else {
                    age.setSelectedItem(20);
                }
                age.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        SubmitWeightDeviceActivity.this.age = option;
                        tvAge.setContent(SubmitWeightDeviceActivity.this.age + "");
                    }
                });
                age.show();


                break;
            case R.id.tv_yaowei:

                NumberPicker yaoweipic = new NumberPicker(SubmitWeightDeviceActivity.this);
                yaoweipic.setOffset(2);
                // Waist runs from 40 to 150 cm with 50 as the starting value.
                yaoweipic.setRange(40, 150);
                if (!TextUtils.isEmpty(yaowei)) {
                    yaoweipic.setSelectedItem(Integer.parseInt(yaowei));
                } else {
                    yaoweipic.setSelectedItem(50);
                }
                yaoweipic.setLabel("cm");
                yaoweipic.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        yaowei = option;
                        tvYaowei.setContent(yaowei + "cm");
                    }
                });
                yaoweipic.show();

                break;
            case R.id.tv_tunwei:
                NumberPicker tunweiPic = new NumberPicker(SubmitWeightDeviceActivity.this);
                tunweiPic.setOffset(2);
                // Hip runs from 50 to 130 cm with 55 as the starting value.
                tunweiPic.setRange(50, 130);
                if (!TextUtils.isEmpty(tuiwei)) {
                    tunweiPic.setSelectedItem(Integer.parseInt(tuiwei));
                } else {
                    tunweiPic.setSelectedItem(55);
                }
                tunweiPic.setLabel("cm");
                tunweiPic.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tuiwei = option;
                        tvTunwei.setContent(tuiwei + "cm");
                    }
                });
                tunweiPic.show();
                break;

        }
    }


    /**
     * Shows a points message built from point, and finishes the activity once the dialog is
     * dismissed, either by the user or by the timer task 2000 ms later.
     */
    private void getIntegral(String point) {
        integral = CommconDialog.getIntegral(SubmitWeightDeviceActivity.this, "恭喜你！体重有所改善获得" + point + "积分");
        //设置弹出框自动消失 时间2S
        integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        integral.show();
        Timer timer = new Timer();

        // task is one shared instance, and java.util.Timer accepts a given TimerTask only once, so
        // this scheduling can happen once per activity instance.
        timer.schedule(task, 2000);
    }

    /**
     * Runs on the Timer's thread; it reads integral when it fires, so getIntegral must have
     * assigned it first.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            integral.dismiss();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SexEntity result) {
        if (result != null) {
            if (result.getSex().equals("男")) {
                tvSex.setContent(result.getSex());
                sex = "0";
            } else {
                tvSex.setContent(result.getSex());
                sex = "1";
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        if (entity.code == EventEntity.UPDATE_TASK_NUM) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing a showing dialog here keeps it from being left attached to a screen that is
        // no longer in front.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


}
