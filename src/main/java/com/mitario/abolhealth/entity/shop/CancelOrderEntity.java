/*
 * Pairs a numeric reason id with its text; key_id is an int that reads 0 until set, so an unset id
 * looks the same as id 0.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A cancel, refund or return reason.
 */
public class CancelOrderEntity {

    private int key_id;
    private String cause;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
