/*
 * Holds one balance or points change: its description, the related order number, the amount
 * changed and the time, all as read-only text. The amount needs parsing before arithmetic.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A change of the balance or the points.
 */
public class PaymentEntity {

    private String content;
    private String order_sn;
    private String variation_num;
    private String change_time;

    public String getContent() {
        return content;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getVariation_num() {
        return variation_num;
    }

    public String getChange_time() {
        return change_time;
    }
}
