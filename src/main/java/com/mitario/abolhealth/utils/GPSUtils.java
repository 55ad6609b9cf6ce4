/*
 * Checks whether any device location source is on and opens the system location settings so the
 * user can turn one on.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

//gps 定位工具
public class GPSUtils {
	
	/**
	 * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean isGpsEnable(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(
				LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider counts: with GPS off but network location on, this still returns true.
		return gps || network;
	}
	
	
	/**
	 * 打开系统定位设置页面
	 * @param activty
	 * @param requestCode
	 */
	public static final void startGpsSetting(Activity activty,
			int requestCode) {
		// The outcome returns to the Activity's onActivityResult under requestCode, where the
		// caller can call isGpsEnable again to see what the user chose.
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activty.startActivityForResult(intent, requestCode);
	}

}
