package com.mitario.abolhealth.entity;

/**
 * A sport type (type, typename) or one of its kinds (key_id, name) for the lose-1-kg calculation.
 */
public class LoseEntity {
    private String type;
    private String typename;
    private String key_id;
    private String name;

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }
}
