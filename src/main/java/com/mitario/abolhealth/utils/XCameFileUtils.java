/*
 * Works out and creates the app's storage folders. The root is named after the app's label and
 * sits under external storage, or under the internal files directory when external storage is not
 * mounted. An image subfolder is made inside it. One lazily created instance caches the paths, and
 * each getter calls init only while its own field is empty, so the directory work stops repeating
 * after it succeeds.
 */
package com.mitario.abolhealth.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 提供文件路径方法
 */
public class XCameFileUtils {

    private static XCameFileUtils instance;

    /// AppName 应用的名称
    private String AppName;

    /// PhoneRoot 手机根目录
    private String PhoneRoot;

    /// AppRoot 应用根目录
    private String AppRoot;

    /// ImageKeep 图片存储目录
    private String ImageKeep;



    private XCameFileUtils() {
    }

    /**
     * 获取单例实例
     *
     */
    public static XCameFileUtils instance() {
        if (instance == null) {
            instance = new XCameFileUtils();
        }
        return instance;
    }

    /**
     * 初始化地址
     *
     * @param context
     */
    public void init(Context context) {
        // If the label cannot be read, AppName stays null and the early return leaves every path
        // unset. The getters then keep retrying init and return null until it succeeds.
        if (AppName == null) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            try {
                AppName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                AppName = null;
            }
        }
        if (AppName == null) return;

        // Skipped once AppRoot is set, so a later call does not check the storage state again.
        if (TextUtils.isEmpty(AppRoot)) {
            File phoneDir;
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                phoneDir = new File(context.getApplicationContext().getFilesDir().getAbsolutePath());
            } else {
                phoneDir = Environment.getExternalStorageDirectory();
            }
            PhoneRoot = phoneDir.getPath();
            // With a label of App and a mounted root of /storage/emulated/0, this gives
            // /storage/emulated/0/App, and below it /storage/emulated/0/App/image.
            File appDir = new File(phoneDir.getAbsolutePath() + "/" + AppName);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            AppRoot = appDir.getPath();
            if (!TextUtils.isEmpty(AppRoot)) {
                File imageDir = new File(AppRoot + "/image");
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                ImageKeep = imageDir.getPath();
            }
        }
    }

    /**
     * 获取手机根目录
     *
     */
    public String getPhoneRoot(Context context) {
        if (TextUtils.isEmpty(PhoneRoot)) {
            init(context);
        }
        return PhoneRoot;
    }

    /**
     * 获取图片存储目录
     *
     */
    public String getImageKeep(Context context) {
        if (TextUtils.isEmpty(ImageKeep)) {
            init(context);
        }
        return ImageKeep;
    }

    /**
     * 获取应用名称
     *
     */
    public String getAppName(Context context) {
        if (TextUtils.isEmpty(AppName)) {
            init(context);
        }
        return AppName;
    }



}
