/*
 * Sets up the application process once at start-up. It registers the "login" and "userInfo" routes
 * with the framework, then creates the location service and initialises the chat SDK, both
 * preference helpers, the Bluetooth LE service and JPush. It also holds one static, process-wide
 * list of activities.
 */
package com.mitario.abolhealth;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.elvatra.framework.XApplication;
import com.elvatra.framework.x;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.PreferenceUtil;
import com.sinocare.bluetoothle.SN_BluetoothLeConnection;
import com.mitario.abolhealth.activity.user.LoginActivity;
import com.mitario.abolhealth.activity.user.UserInfoActivity;
import com.mitario.abolhealth.utils.LocationService;
import com.mitario.abolhealth.utils.XPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends XApplication {
    /**
     * Public so that other components can reach the single location service through the
     * Application instance.
     */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        x.action().add("login", LoginActivity.class);
        x.action().add("userInfo", UserInfoActivity.class);
        /***定位服务*/
        locationService = new LocationService(getApplicationContext());
        //初始化环信,在 Application 中
        EMOptions options = new EMOptions();
        // Chat contact invitations are not accepted automatically, so the app has to handle each
        // one itself.
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(this, options);
        PreferenceUtil.init(getApplicationContext());
        //初始化蓝牙服务
        SN_BluetoothLeConnection.getBlueToothBleConnection(this).initBleApplicationService();

        XPreferenceUtil.init(getApplicationContext());
        JPushInterface.init(getApplicationContext());

    }

    /**
     * Static, so one list is shared by the whole process. Nothing in this class adds to it or
     * removes from it.
     */
    private static List<Activity> activities = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made by callers are seen by every other caller.
     */
    public static List<Activity> getActivities() {
        return activities;
    }
}
