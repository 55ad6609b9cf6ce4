/*
 * Holds two text values, complaint_hot and consult_hot, each with a plain getter and setter; both
 * stay null until set.
 */
package com.mitario.abolhealth.entity;

public class PhoneEntity {
    private String complaint_hot;
    private String consult_hot;

    public String getConsult_hot() {
        return consult_hot;
    }

    public void setConsult_hot(String consult_hot) {
        this.consult_hot = consult_hot;
    }

    public String getComplaint_hot() {
        return complaint_hot;
    }

    public void setComplaint_hot(String complaint_hot) {
        this.complaint_hot = complaint_hot;
    }
}
