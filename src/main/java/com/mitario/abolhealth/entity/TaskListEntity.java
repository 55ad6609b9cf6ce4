/*
 * Groups the tasks of one day under that day's label.
 */
package com.mitario.abolhealth.entity;

import java.util.List;

/**
 * The tasks of one day.
 */
public class TaskListEntity {
    private String day;
    private List<TaskEntity> data;

    public String getDay() {
        return day;
    }

    public List<TaskEntity> getData() {
        return data;
    }
}
