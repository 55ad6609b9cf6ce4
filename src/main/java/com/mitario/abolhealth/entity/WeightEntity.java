/*
 * One record shared by several health kinds. bmi holds the value shown for that kind, while
 * xy_value, xt_value and tz_value keep separate readings. Everything is text except sex.
 */
package com.mitario.abolhealth.entity;

/**
 * A health record of the lists (steps, weight, blood pressure, blood sugar); bmi holds the shown value of the kind.
 */
public class WeightEntity {
    private String type_value;
    private String bmi;
    private String describes;
    private String note;
    private String add_time_format;
    private String add_time_format2;
    private String xy_value;
    private String xt_value;
    private String tz_value;
    private String is_sz;
    private String age;
    /**
     * sex is an int while age is text, so code compares them in different ways.
     */
    private int sex;

    public String getType_value() {
        return type_value;
    }

    public String getBmi() {
        return bmi;
    }

    public String getDescribes() {
        return describes;
    }

    public String getNote() {
        return note;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getAdd_time_format2() {
        return add_time_format2;
    }

    public String getXy_value() {
        return xy_value;
    }

    public String getXt_value() {
        return xt_value;
    }

    public String getTz_value() {
        return tz_value;
    }

    public String getIs_sz() {
        return is_sz;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
