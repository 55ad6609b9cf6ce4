/*
 * Holds two text values, second_num and third_num, each with a plain getter and setter; both stay
 * null until set.
 */
package com.mitario.abolhealth.entity;

public class TeamTopEntity {
    private String second_num;
    private String third_num;

    public String getSecond_num() {
        return second_num;
    }

    public void setSecond_num(String second_num) {
        this.second_num = second_num;
    }

    public String getThird_num() {
        return third_num;
    }

    public void setThird_num(String third_num) {
        this.third_num = third_num;
    }
}
