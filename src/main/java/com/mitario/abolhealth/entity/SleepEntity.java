/*
 * Plain data holder with one int key_id and five String fields, each with a getter and setter that
 * pass the value through unchanged; key_id reads 0 and the Strings null until set.
 */
package com.mitario.abolhealth.entity;

public class SleepEntity {
    private String month;
    private String type_value;
    /**
     * bmi1 and bmi are independent fields; nothing here derives one from the other.
     */
    private String bmi1;
    private int key_id;
    private String bmi;
    private String time;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getBmi1() {
        return bmi1;
    }

    public void setBmi1(String bmi1) {
        this.bmi1 = bmi1;
    }

    public String getType_value() {
        return type_value;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
