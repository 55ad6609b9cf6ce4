/*
 * Holds one service phone number as text behind a single getter.
 */
package com.mitario.abolhealth.entity.shop;

public class DianHuaEntity {

    private String service_call;

    public String getService_call() {
        return service_call;
    }
}
