// Billing stand-in for the WeChat SDK's API object: the WeChat client is never installed here, so no request reaches it and nothing is paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {
    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    /** Returns whether the request was handed to the WeChat client: never, as it is not installed. */
    public boolean sendReq(PayReq req) {
        return isWXAppInstalled();
    }
}
