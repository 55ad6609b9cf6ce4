/*
 * Mutable id-and-name pair whose setters let code build entries itself, such as an entry whose
 * key_id is "0".
 */
package com.mitario.abolhealth.entity;

/**
 * A customer category (yymember/getuserclass); key_id "0" stands for all.
 */
public class CategoryEntity {
    private String key_id;
    private String name;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
