package com.mitario.abolhealth.entity;

/**
 * Reply of a finished task: the points it earned.
 */
public class TaskEnterEntity {
    private String integral;

    public String getIntegral() {
        return integral;
    }
}
