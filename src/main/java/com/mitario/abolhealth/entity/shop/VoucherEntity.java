/*
 * Holds one exchange record's goods name, image and status text; status is a string, so checks
 * against "1" need string equality.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * An exchange record; status "1" usable.
 */
public class VoucherEntity {

    private String goods_name;
    private String original_img;
    private String status;

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getStatus() {
        return status;
    }
}
