/*
 * Holds one cart row: the goods identity, image, spec text and prices, a quantity that can be
 * changed in place, and the client-side checked flag.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A cart row; checked is the client's selection.
 */
public class CartEntity {

    private String key_id;
    private String goods_id;
    private String goods_name;
    private String original_img;
    private String spec_key_name;
    private String market_price;
    /**
     * The sale price is a float while the market price is text. A float keeps about seven
     * significant digits, so long sums of prices can drift in the last cents.
     */
    private float goods_price;
    private int goods_num;
    private boolean checked;

    public String getKey_id() {
        return key_id;
    }

    public String getGoods_id() {
        return goods_id;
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

    public String getMarket_price() {
        return market_price;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
