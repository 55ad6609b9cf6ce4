/*
 * Plain data holder with the same first ten fields as StepsEntity, but without add_time_format2,
 * plus an int checked. Every field has a getter and setter that pass the value through unchanged.
 */
package com.mitario.abolhealth.entity;

public class StepsHeaderEntity {
    private int key_id;
    private String uid;
    private int type;
    private String type_value;
    private String bmi;
    /**
     * add_time is an int and add_time_format is a separate String; nothing here keeps them in
     * step.
     */
    private int add_time;
    private String parameter;
    private int integral;
    private String type_msg;
    private String add_time_format;

    /**
     * checked is the only field given a starting value: new StepsHeaderEntity().getChecked()
     * returns 1 until setChecked changes it.
     */
    private int checked;

    public StepsHeaderEntity() {
        checked = 1;//默认级别1
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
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
