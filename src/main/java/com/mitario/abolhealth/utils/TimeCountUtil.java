/*
 * Turns a button into a resend countdown. While the timer runs, the button cannot be clicked and
 * shows the remaining whole seconds in the dark colour. On finish, it gets back the get-code text,
 * the accent colour and clickability.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.mitario.abolhealth.R;

public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private Button btn;



    public TimeCountUtil(Activity context, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        mActivity = context;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后再发");
        btn.setTextColor(mActivity.getResources().getColor(R.color.colorCommonDark));
    }

    @Override
    public void onFinish() {
        btn.setText(mActivity.getResources().getString(R.string.getCode));
        btn.setTextColor(mActivity.getResources().getColor(R.color.colorAccent));
        btn.setClickable(true);
    }

}
