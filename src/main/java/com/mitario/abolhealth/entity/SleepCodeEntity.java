package com.mitario.abolhealth.entity;

/**
 * A sleep sign-in mark: type "1" getting up, "2" going to sleep.
 */
public class SleepCodeEntity {
    private String add_time_format;
    private String type;

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getType() {
        return type;
    }
}
