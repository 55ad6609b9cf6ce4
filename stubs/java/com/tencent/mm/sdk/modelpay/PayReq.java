// Stand-in for the WeChat SDK's pay request: the fields the app fills.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, sign, timeStamp;
}
