/*
 * Shows a profile screen with header image, name, sex, height, birthday and introduction, plus a
 * leader field when is_expert is "3". With a non-empty "uid" extra it posts that id as "mid" and
 * shows the returned member without allowing edits. Otherwise it shows the user held by x.user()
 * and lets each row open an editor, a date picker or the photo dialog. The rows are refilled from
 * x.user() in onResume and on EventBus update events, and the listener is registered from onCreate
 * until onDestroy. Photo results go from onActivityResult to Camera2Util, which calls onResult;
 * that uploads the file and saves the returned value as head_pic.
 */
package com.mitario.abolhealth.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.view.ItemOptionView;
import com.elvatra.framework.x;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.my.IntroduceActivity;
import com.mitario.abolhealth.dialog.select.DatePicker;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.Camera2Util;
import com.mitario.abolhealth.utils.DialogUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity implements Camera2Util.OnResultListener {

    protected SimpleDraweeView ivIcon;
    protected TextView tvName;
    protected TextView btnRight;
    protected RelativeLayout btUser;
    protected ItemOptionView btName;
    protected ItemOptionView btSex;
    protected ItemOptionView btHeight;
    protected ItemOptionView btTime;
    protected ItemOptionView btFace;
    protected ItemOptionView btMember;
    protected TextView tvTest;
    /**
     * Request code passed to the photo dialog and checked again in onResult; a result carrying any
     * other code is ignored there.
     */
    protected int CameraRequestAvatar = 0x101;
    private Camera2Util cramUtils;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        super.onCreate(savedInstanceState);

        // The helper reports back through this activity's onResult, but only once onActivityResult
        // hands it the result (see below).
        cramUtils = new Camera2Util(this);
        cramUtils.setOnResultListener(this);
        // initView must run before initData, because load and loadUser write into the views that
        // initView looks up.
        initView();
        initData();
        // Matched by the unregister call in onDestroy, so onEnent is only delivered while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        btnRight = findViewById(R.id.btn_right);
        btUser = findViewById(R.id.bt_user);
        btName = findViewById(R.id.bt_name);
        btSex = findViewById(R.id.bt_sex);
        btHeight = findViewById(R.id.bt_height);
        btTime = findViewById(R.id.bt_time);
        btFace = findViewById(R.id.bt_face);
        btMember = findViewById(R.id.bt_member);
        tvTest = findViewById(R.id.tv_test);
    }


    /**
     * The extra picks the mode: a uid such as "12" posts mid=12 and shows the reply, while a
     * missing or empty uid shows the user held by x.user().
     */
    private void initData() {
        String uid = getIntent().getStringExtra("uid");
        if(!TextUtils.isEmpty(uid)){
            // With isMine false, every edit branch in onClick is skipped and onResume stops
            // reloading the user from x.user(), so the fetched member stays on screen.
            isMine = false;
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("mid",uid);
            x.http().post(this, "http://www.app-service.example/index.php/app/yymember/getmyinfo.html", paramsMap, new XCallback.XCallbackEntity<UserInfoEntity>() {
                @Override
                public void onSuccess(int errorCode, String msg, UserInfoEntity result) {
                    // Only error code 0 fills the rows; any other code leaves them as the layout
                    // set them.
                    if(errorCode ==0){
                        load(result);
                    }
                }

                @Override
                public TypeReference getTypeReference() {
                    return new TypeReference<XResult<UserInfoEntity>>() {};
                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            loadUser();


        }

    }

    /**
     * Fills the rows from a fetched member. A null result changes nothing. The member row is
     * written only when is_expert equals "3", and height gets a "cm" suffix, so stature 170 shows
     * "170cm".
     */
    private void load(UserInfoEntity result) {
        if(result!=null){
            ivIcon.setImageURI(ConstHost.getImgUrl(result.head_pic));
            if (TextUtils.equals(result.is_expert,"3")) {
                btMember.setContent(result.first_leader);
            }
            btName.setContent(result.nickname);
            btSex.setContent(result.sex_msg);
            btHeight.setContent(result.stature + "cm");
            btTime.setContent(result.birthday);
            btFace.setContent(result.content);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each editable case checks isMine. Ids with no case here, such as bt_member, do nothing
        // beyond the base class handling.
        switch (v.getId()) {
            case R.id.bt_user:
                if(isMine ){
                    DialogUtils.showPhotoDialog(this, cramUtils, CameraRequestAvatar);
                }

                break;
            case R.id.bt_name:
                if(isMine ){
                    startActivity(new Intent(this, EditActivity.class)
                            .putExtra("title", getString(R.string.set_name)));
                }

                break;
            case R.id.bt_sex:
                if(isMine ){

                    startActivity(new Intent(this, SexActivity.class));
                }

                break;
            case R.id.bt_height:
                if(isMine ){

                    startActivity(new Intent(this, EditActivity.class)
                            .putExtra("title", getString(R.string.set_shengao)));
                }

                break;
            case R.id.bt_time:
                if(isMine ){

                    DatePicker picker = new DatePicker(this);
                    picker.setRange(1900, 2100);
                    picker.setTextSize(16);
                    // The birth fields are set only by an earlier pick in this screen. Until then
                    // the picker opens on today, and because Calendar.MONTH counts from zero,
                    // March (2) becomes 3.
                    if (TextUtils.isEmpty(birthYear) || TextUtils.isEmpty(birthMonth) || TextUtils.isEmpty(birthDay)) {
                        Calendar calendar = Calendar.getInstance(); // 获取当前日期时间
                        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        picker.setSelectedItem(Integer.parseInt(birthYear), Integer.parseInt(birthMonth), Integer.parseInt(birthDay));
                    }
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The pick is kept so the next opening starts there. The row shows
                            // year-month-day at once, so "1990", "5", "12" shows "1990-5-12".
                            birthYear = year;
                            birthMonth = month;
                            birthDay = day;
                            btTime.setContent(year + "-" + month + "-" + day);
                            //更新选择的时间

                            if (!TextUtils.isEmpty(year)) {
                                // The same date string is sent as birthday only when year is
                                // non-empty. The row and the stored fields above are updated
                                // either way.
                                ParamsMap paramsMap = new ParamsMap();
                                paramsMap.put("birthday", year + "-" + month + "-" + day);
                                UserFactory.editUserInfo(UserInfoActivity.this, paramsMap);
                            }
                        }
                    });
                    picker.show();
                }

                break;
            case R.id.bt_face://个人介绍
                if(isMine ){

                    startActivity(new Intent(this, IntroduceActivity.class));
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding Camera2Util never sees the camera or gallery result, and
        // onResult would not be called.
        cramUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Birth date parts as strings from the picker; they are parsed back to ints when the picker is
     * reopened.
     */
    private String birthYear, birthMonth, birthDay;
    /**
     * Starts as true and is set to false only by initData when a uid extra is present.
     */
    private boolean isMine = true;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. The rows then show
        // whatever x.user() holds when the screen returns.
        if(isMine){
            loadUser();
        }

    }

    /**
     * MAIN delivery means loadUser touches the views on the UI thread; events whose event_type is
     * not EVENT_UPDATE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnent(UserInfoEntity entity) {
        if (entity.event_type == UserInfoEntity.Event.EVENT_UPDATE)
            loadUser();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same mapping as load, but the source is the user held by x.user(). When that is null the
     * rows keep their current content.
     */
    private void loadUser() {
        UserInfoEntity entity = x.user().getUserInfo();
        if (entity != null) {
            ivIcon.setImageURI(ConstHost.getImgUrl(entity.head_pic));
            if (TextUtils.equals(entity.is_expert,"3")) {
                btMember.setContent(entity.first_leader);
            }
            btName.setContent(entity.nickname);
            btSex.setContent(entity.sex_msg);
            btHeight.setContent(entity.stature + "cm");
            btTime.setContent(entity.birthday);
            btFace.setContent(entity.content);
        }
    }

    @Override
    public void onResult(String photoPath, int requestCode) {
        if (requestCode == CameraRequestAvatar) {
            ivIcon.setImageURI("file://" + photoPath);
            UserFactory.uploadFile(this, photoPath, new XCallback.XCallbackString() {
                @Override
                public void onSuccess(String result) {
                    ParamsMap params = new ParamsMap();
                    params.put("head_pic", result);
                    UserFactory.editUserInfo(UserInfoActivity.this, params);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
