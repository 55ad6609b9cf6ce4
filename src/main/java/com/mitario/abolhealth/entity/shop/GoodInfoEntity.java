/*
 * Holds one goods item: identity, category, name, images, prices, stock, sales, flags, description
 * text and like state. Only the id, image, shop price, stock and the two like fields have setters,
 * so those can be changed in place after the item is built while the rest stay read-only.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A goods item: list fields, and the details fields of getgoodsdetails.
 */
public class GoodInfoEntity {

    private String key_id;
    private String cat_id;
    private String goods_name;
    private String original_img;
    /**
     * All images arrive in one string field, separate from the single original_img; any splitting
     * into several pictures happens outside this class.
     */
    private String imges;
    private String shop_price;
    private String market_price;
    private String store_count;
    private String sales_sum;
    /**
     * The shipping, new, hot and collect flags are text, so test them with string equality, never
     * ==.
     */
    private String is_free_shipping;
    private String goods_content;
    private String is_new;
    private String is_hot;
    private String is_collect;
    /**
     * The like count is an int with a setter, so a screen can change it in place, for example from
     * 4 to 5, together with is_like_goods below.
     */
    private int like_num;
    private String is_like_goods;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getImges() {
        return imges;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public String getIs_free_shipping() {
        return is_free_shipping;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getIs_like_goods() {
        return is_like_goods;
    }

    public void setIs_like_goods(String is_like_goods) {
        this.is_like_goods = is_like_goods;
    }
}
