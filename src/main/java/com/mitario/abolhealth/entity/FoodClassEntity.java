package com.mitario.abolhealth.entity;

/**
 * A food category of the food map.
 */
public class FoodClassEntity {
    private String type;
    private String typename;

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }
}
