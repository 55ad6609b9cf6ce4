/*
 * Plain data holder of eleven fields, each with a getter and setter that pass the value through
 * unchanged. key_id, type, add_time and integral are ints that read 0 until set; the rest are
 * Strings that read null until set.
 */
package com.mitario.abolhealth.entity;

public class StepsEntity {
    private int key_id;
    private String uid;
    /**
     * type is an int and type_msg is a separate String; no code here keeps the two consistent.
     */
    private int type;
    private String type_value;
    private String bmi;
    /**
     * add_time is stored as an int, while add_time_format and add_time_format2 are separate
     * Strings that this class never derives from it.
     */
    private int add_time;
    private String parameter;
    private int integral;
    private String type_msg;
    private String add_time_format;
    private String add_time_format2;

    public String getAdd_time_format2() {
        return add_time_format2;
    }

    public void setAdd_time_format2(String add_time_format2) {
        this.add_time_format2 = add_time_format2;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_value() {
        return type_value;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getType_msg() {
        return type_msg;
    }

    public void setType_msg(String type_msg) {
        this.type_msg = type_msg;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public void setAdd_time_format(String add_time_format) {
        this.add_time_format = add_time_format;
    }
}
