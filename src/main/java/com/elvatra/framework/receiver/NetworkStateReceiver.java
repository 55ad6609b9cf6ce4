/*
 * Shows or hides the app's no-network indicator through XNetworkUtil on each connectivity
 * broadcast, judged from the Wi-Fi and mobile network states.
 */
package com.elvatra.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvatra.framework.utils.XNetworkUtil;

/**
 * 网络监听广播接收
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // A device lacking a network type gets null from getNetworkInfo, so the state stays null.
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();

        // The first two branches need both states: Wi-Fi down with mobile up hides the indicator,
        // both down shows it. With only Wi-Fi present and down, no branch runs and the indicator
        // stays as it was.
        if ((wifi != null && gprs != null) && (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == gprs)) {
            XNetworkUtil.dismiss();
            //3G连接
        } else if ((wifi != null && gprs != null) && (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != gprs)) {
            XNetworkUtil.show();
            //无网络
        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            XNetworkUtil.dismiss();
        }
    }

}
