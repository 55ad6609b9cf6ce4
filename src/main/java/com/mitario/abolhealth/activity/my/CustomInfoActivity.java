/*
 * Shows one client's profile, chosen by the "mid" extra, and lets it be edited in place. onCreate
 * loads the profile through CustomFactory, and show() copies it into the views. The right button
 * toggles isEdit between view and edit mode. Leaving edit mode sends the filled fields through
 * UserFactory.editUserInfo and reloads on success. Sex and class are picked in other screens: sex
 * comes back as a SexEntity posted on EventBus, and class as a sticky CategoryEntity read in
 * onResume. classId and sex hold the ids to send; show() sets them first and the pickers overwrite
 * them.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.utils.XDateUtil;
import com.elvatra.framework.view.ItemOptionView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.user.SexActivity;
import com.mitario.abolhealth.entity.CategoryEntity;
import com.mitario.abolhealth.entity.SexEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.DatePickerUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomInfoActivity extends BaseActivity {
    protected TextView btnRight;
    protected ItemOptionView btClass;
    protected EditText etName;
    protected ItemOptionView etSex;
    protected ItemOptionView etBrith;
    protected EditText etNation;
    protected EditText etBlood;
    protected ItemOptionView etIdCard;
    protected EditText etUnit;
    protected ItemOptionView etMobile;
    /**
     * False on entry, so the screen opens read-only; each tap on btnRight flips it.
     */
    private boolean isEdit = false;
    private String mid;
    private UserInfoEntity userInfoEntity;
    /**
     * Birthday in milliseconds, 0 until the date picker returns; it is also handed to
     * DatePickerUtils.showTimeDialog when the picker opens.
     */
    private long brith;
    /**
     * A field, not a local, and never cleared, so keys put on one save stay for later saves: a
     * nickname sent once is sent again even if the field is later left empty.
     */
    ParamsMap paramsMap = new ParamsMap();
    private String classId;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_info);
        super.onCreate(savedInstanceState);
        initView();
        // With no mid nothing is loaded and the views stay empty, but a save still puts this value
        // under "mid".
        mid = getIntent().getStringExtra("mid");
        if (!TextUtils.isEmpty(mid)) {
            load();
        }
        // Registered for the SexEntity reply from SexActivity; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        btClass = findViewById(R.id.bt_class);
        etName = findViewById(R.id.et_name);
        etSex = findViewById(R.id.et_sex);
        etBrith = findViewById(R.id.et_brith);
        etNation = findViewById(R.id.et_nation);
        etBlood = findViewById(R.id.et_blood);
        etIdCard = findViewById(R.id.et_idCard);
        etUnit = findViewById(R.id.et_unit);
        etMobile = findViewById(R.id.et_mobile);

        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.edit));
        btnRight.setOnClickListener(this);

        // Only the four EditTexts follow isEdit; the ItemOptionView rows stay clickable, and
        // onClick checks isEdit before acting on them.
        setEnabled(isEdit);
    }

    /**
     * 获取用户信息
     */
    private void load() {
        CustomFactory.getCustomInfo(this, mid, new XCallback.XCallbackEntity<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoEntity response) {
                // A null response leaves the previous values on screen.
                if (response != null) {
                    userInfoEntity = response;
                    show();
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                // Flipped first: true now means this tap entered edit mode, false means it is a
                // save.
                isEdit = !isEdit;
                if (isEdit) {
                    btnRight.setText(getString(R.string.save));
                } else {
                    btnRight.setText(getString(R.string.edit));
                    // Empty fields are skipped rather than sent empty, so clearing a field in the
                    // form sends nothing for it.
                    if (!TextUtils.isEmpty(etName.getText().toString())) {
                        paramsMap.put("nickname", etName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etNation.getText().toString())) {
                        paramsMap.put("nation", etNation.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etBlood.getText().toString())) {
                        paramsMap.put("blood_type", etBlood.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etUnit.getText().toString())) {
                        paramsMap.put("company", etUnit.getText().toString());
                    }
                    if (!TextUtils.isEmpty(classId)) {
                        paramsMap.put("class_id", classId);
                    }
                    if (!TextUtils.isEmpty(sex)) {
                        paramsMap.put("sex", sex);
                    }
                    // brith is set only by the date picker; show() never sets it. The birthday is
                    // therefore sent only after a date has been picked in this screen. It is sent
                    // as the millisecond value from Date.getTime(), as a string (negative before 1970).
                    if (brith != 0) {
                        paramsMap.put("birthday", brith + "");
                    }
                    paramsMap.put("mid", mid);
                    // On success the profile is fetched again so the labels show the stored
                    // values; on failure nothing is reloaded.
                    UserFactory.editUserInfo(this, paramsMap, new XCallback.XCallbackEntity() {
                        @Override
                        public void onSuccess(int code, String msg, Object response) {
                            load();
                        }

                        @Override
                        public TypeReference getTypeReference() {
                            return null;
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                // Runs in both directions, after the request has been started.
                setEnabled(isEdit);

                break;
            case R.id.et_sex:
                if (isEdit) {
                    // The choice comes back through onEnent, not as an activity result.
                    startActivity(new Intent(this, SexActivity.class).putExtra("type", "1"));
                }
                break;
            case R.id.et_brith:
                if (isEdit) {
                    DatePickerUtils.showTimeDialog(this, new DatePickerUtils.OnResult() {
                        @Override
                        public void onTime(String time) {
                            etBrith.setContent(time);
                            // Parses the picker's "yyyy-MM-dd" text back into a Date, e.g.
                            // "1990-05-01", and keeps its getTime() in brith.
                            Date date = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                            brith = date.getTime();
                        }
                    }, brith);
                }
                break;
            case R.id.bt_class:
                if (isEdit) {
                    // The chosen class is read back in onResume as a sticky CategoryEntity.
                    startActivity(new Intent(this, CustomClassActivity.class));
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a class chosen in CustomClassActivity; classId set here replaces the one copied
        // by show().
        CategoryEntity categoryEntity = EventBus.getDefault().getStickyEvent(CategoryEntity.class);
        if (categoryEntity != null) {
            btClass.setContent(categoryEntity.getName());
            classId = categoryEntity.getKey_id();
        }
        // Removes sticky events of every type, so a chosen class is applied once and not again on
        // the next resume.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void show() {
        btClass.setContent(userInfoEntity.class_name);
        etName.setText(userInfoEntity.nickname);
        etSex.setContent(userInfoEntity.sex_msg);
        etBrith.setContent(userInfoEntity.birthday);
        etNation.setText(userInfoEntity.nation);
        etBlood.setText(userInfoEntity.blood_type);
        etIdCard.setContent(userInfoEntity.identity_num);
        etUnit.setText(userInfoEntity.company);
        etMobile.setContent(userInfoEntity.mobile);
        // Keeps the stored class and sex ids so a save without re-picking still sends them.
        classId = userInfoEntity.class_id;
        sex = userInfoEntity.sex;
    }

    private void setEnabled(boolean isEdit) {
        etName.setEnabled(isEdit);
        etNation.setEnabled(isEdit);
        etBlood.setEnabled(isEdit);
        etUnit.setEnabled(isEdit);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnent(SexEntity entity) {
        if (entity != null) {
            etSex.setContent(entity.getSex());
            sex = entity.getSexId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
