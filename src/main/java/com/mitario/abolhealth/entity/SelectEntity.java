package com.mitario.abolhealth.entity;

/**
 * One option of a picker: its id and shown name.
 */
public class SelectEntity {
    private String kid;
    private String name;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
