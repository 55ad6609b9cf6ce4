/*
 * Two runtime-permission checks for API 23 and above: one asks the system for the permissions, the
 * other sends the user to the app's settings screen. Below API 23 both return true, since
 * permissions are granted at install.
 */
package com.elvatra.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * 权限工具
 */
public class PermissionUtil {

    /**
     * 判断是否有权限，没有则请求权限
     */
    public static final boolean initPermission(Context context,@NonNull String[] permissionArray){
        //动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first denied permission; an empty array returns true.
            for (int i = 0;i < permissionArray.length;i++){
                if (context.checkSelfPermission(permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Requests the whole array, granted ones included, with request code 60, which
                    // arrives in the Activity's onRequestPermissionsResult; a non-Activity context
                    // gets false with no request made.
                    if (context instanceof Activity)((Activity) context).requestPermissions(permissionArray, 60);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否有权限，没有则弹出设置权限提示框
     */
    public static final boolean isPermission(Context context,@NonNull String[] permissionArray,@NonNull String permissionName){
        //动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0;i < permissionArray.length;i++){
                if (context.checkSelfPermission(permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    // The dialog does not block, so false is returned at once and the caller must
                    // check again when the user comes back.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("缺少" + permissionName);
                    builder.setMessage("是否去授予" + permissionName);
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Opens this app's details page in system settings, where the user
                            // grants the permission by hand.
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return false;
                }
            }
        }
        return true;
    }
}
