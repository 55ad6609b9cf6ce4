/*
 * Data holder whose type_value is stored as text but read back as a float; the other fields pass
 * through unchanged.
 */
package com.mitario.abolhealth.entity;

public class TubiaooEntity {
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

    public float getType_value() {
        // The text is parsed on every call: "7.5" yields 7.5f, null throws NullPointerException,
        // and non-numeric text throws NumberFormatException.
        return Float.parseFloat(type_value);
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
