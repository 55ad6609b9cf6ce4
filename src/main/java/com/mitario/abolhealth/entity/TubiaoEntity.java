/*
 * Data holder whose bmi is stored as text but read back as a float; the other fields pass through
 * unchanged.
 */
package com.mitario.abolhealth.entity;

public class TubiaoEntity {
    private int key_id;
    private String bmi;
    private String time;
    private String type_value;
    private String time_string;

    public String getTime_string() {
        return time_string;
    }

    public void setTime_string(String time_string) {
        this.time_string = time_string;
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

    public float getBmi() {
        // The text is parsed on every call: "23.5" yields 23.5f, null throws NullPointerException,
        // and non-numeric text throws NumberFormatException.
        return Float.parseFloat(bmi);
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
