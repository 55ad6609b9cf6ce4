package com.mitario.abolhealth.entity.shop;

/**
 * What the order details screen does after a refund request.
 */
public class DDEntity {

    private String type;
    private String sl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }
}
