package com.mitario.abolhealth.entity;

/**
 * Reply of a saved health record: the points it earned, empty when none.
 */
public class EnteringEntity {
    private String integral;

    public String getIntegral() {
        return integral;
    }
}
