// Billing stand-in for Alipay's PayTask: there is no Alipay here, so every payment comes back cancelled, in Alipay's result-string form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer of pay(); package-private, so only a test placed in this package can change it. */
    static String result = "resultStatus={6001};memo={cancelled};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
