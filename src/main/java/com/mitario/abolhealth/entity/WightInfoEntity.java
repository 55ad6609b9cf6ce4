package com.mitario.abolhealth.entity;

/**
 * One row of the weight detail: the row kind (0-11), its value, and the sex (0 male) and age its normal range depends on.
 */
public class WightInfoEntity {
    private int type;
    private String value;
    private int sex;
    private int age;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
