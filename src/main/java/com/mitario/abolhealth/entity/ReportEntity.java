package com.mitario.abolhealth.entity;

/**
 * A physical-exam report of the history list.
 */
public class ReportEntity {
    private int key_id;
    private String add_time_format;

    public int getKey_id() {
        return key_id;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}
