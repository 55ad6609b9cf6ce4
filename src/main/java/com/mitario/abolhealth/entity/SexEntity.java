package com.mitario.abolhealth.entity;

/**
 * A picked sex: sex is the label ("男"/"女"), sexId the code the server uses ("1"/"2").
 */
public class SexEntity {
    private String sex;
    private String sexId;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }
}
