/*
 * Holds one points exchange item for a list: its id, name, image and price, plus the counts and
 * cost that go with it, all as read-only text.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * An item that can be exchanged for points.
 */
public class CreditsExchangeEntity {

    private String key_id;
    private String name;
    private String original_img;
    private String shop_price;
    /**
     * The exchange cost is text, so comparing it with a point balance needs parsing first.
     */
    private String exchange;
    private String send_num;
    private String createnum;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getExchange() {
        return exchange;
    }

    public String getSend_num() {
        return send_num;
    }

    public String getCreatenum() {
        return createnum;
    }
}
