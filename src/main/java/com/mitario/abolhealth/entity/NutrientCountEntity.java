package com.mitario.abolhealth.entity;

/**
 * One bar of the nutrient chart: the amount as a number text.
 */
public class NutrientCountEntity {
    private String name;
    private String weight;

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }
}
