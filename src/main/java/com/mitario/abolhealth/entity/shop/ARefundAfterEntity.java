/*
 * Carries one refund or return record for a list row: the order and goods it belongs to, the spec,
 * the price and its return state. Every field is a string behind a getter only, so the price must
 * be parsed before any arithmetic.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A refund or return record.
 */
public class ARefundAfterEntity {

    private String key_id;
    private String order_sn;
    private String goods_name;
    private String original_img;
    private String spec_key_name;
    private String goods_price;
    /**
     * return_status holds the raw state value and return_status_msg holds its display text; the
     * class does not link the two.
     */
    private String return_status;
    private String return_status_msg;

    public String getKey_id() {
        return key_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getReturn_status() {
        return return_status;
    }

    public String getReturn_status_msg() {
        return return_status_msg;
    }
}
