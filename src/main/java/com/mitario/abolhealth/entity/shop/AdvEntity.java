package com.mitario.abolhealth.entity.shop;

/**
 * A carousel slide and the goods it opens.
 */
public class AdvEntity {

    private String ad_code;
    private String goods_id;

    public String getAd_code() {
        return ad_code;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
