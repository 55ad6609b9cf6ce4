package com.mitario.abolhealth.entity.shop;

/**
 * A goods category (a tab of the shop).
 */
public class GoodsCategoryEntitiy {

    private String key_id;
    private String name;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }
}
