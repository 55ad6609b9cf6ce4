package com.mitario.abolhealth.entity.shop;

/**
 * The price and stock of a chosen spec.
 */
public class GoodsSpecPriceEntity {

    private String shop_price;
    private String store_count;

    public String getShop_price() {
        return shop_price;
    }

    public String getStore_count() {
        return store_count;
    }
}
