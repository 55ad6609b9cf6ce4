package com.mitario.abolhealth.entity;

/**
 * An area of the picker; is_last "0" marks a leaf.
 */
public class AreaEntity {

    private String key_id;
    private String name;
    private String is_last;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_last() {
        return is_last;
    }
}
