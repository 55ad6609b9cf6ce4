/*
 * Holds the details of one points exchange item: ids, names, image, like count and state, exchange
 * cost, price, counts, formatted start and end times, and content text. Only the two like fields
 * can change after the object is built.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * The details of a points exchange item.
 */
public class VoucherDetailsEntity {

    private String key_id;
    private String goods_id;
    private String goods_name;
    private String name;
    private String original_img;
    /**
     * The like count is text but the like state is an int. Stepping the count, say from "7" to
     * "8", needs parsing and then writing back through setLike_num.
     */
    private String like_num;
    private int is_like;
    private String exchange;
    private String shop_price;
    private String send_num;
    private String createnum;
    /**
     * Start and end times arrive already formatted as text, so they cannot be compared as times
     * without parsing.
     */
    private String send_start_time_format;
    private String send_end_time_format;
    private String content;

    public String getKey_id() {
        return key_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getExchange() {
        return exchange;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSend_num() {
        return send_num;
    }

    public String getCreatenum() {
        return createnum;
    }

    public String getSend_start_time_format() {
        return send_start_time_format;
    }

    public String getSend_end_time_format() {
        return send_end_time_format;
    }

    public String getContent() {
        return content;
    }
}
