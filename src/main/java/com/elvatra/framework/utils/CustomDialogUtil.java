package com.elvatra.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvatra.framework.R;

public class CustomDialogUtil {
    /** Shows a loading dialog with msg; the caller (or the http layer) dismisses it. */
    public static Dialog showLoadDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.message)).setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
