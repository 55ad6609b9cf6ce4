/*
 * Alert dialog builder whose show() recolours the negative button text grey once the dialog has
 * been built.
 */
package com.mitario.abolhealth.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

public class MyDialog extends AlertDialog.Builder {
	public MyDialog(Context context) {
		super(context);
	}

	@Override
	public AlertDialog show() {
		AlertDialog alert = super.show();
		// The buttons exist only after super.show(), so the lookup happens here;
		// android.R.id.button2 is the negative button.
		TextView btnNegative = alert.getWindow().getDecorView().findViewById(android.R.id.button2);
		btnNegative.setTextColor(0xff999999);
		return alert;
	}
}
