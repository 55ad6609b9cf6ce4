package com.mitario.abolhealth.holder.shop;

/**
 * Header row marker of the money, points, team and distribution lists; type is the chosen tab ("1"/"2").
 */
public class MyMoneyTopEntity {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
