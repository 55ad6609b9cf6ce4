package com.elvatra.pay;

/**
 * A payment's result, posted on the EventBus by the pay paths: which way was paid and how it ended.
 */
public class PayEntity {

    public enum Status {
        PAY_SUCCESS, PAY_WAIT_CONFIRM, PAY_FAIL
    }

    public enum PayType {
        Wx_PAY, ALI_PAY, UNION_PAY
    }

    private Status status;
    private PayType payType;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
