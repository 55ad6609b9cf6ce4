/*
 * Shows a confirm dialog and, on the positive button, opens the dialer with the number.
 */
package com.mitario.abolhealth.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks before calling a number, then opens the dialer with it.
 */
public class TelUtils {

    public static void callPhoneDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage("拨打 " + phone + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed;
                        // the new-task flag lets a non-activity context start it.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }).show();
    }
}
