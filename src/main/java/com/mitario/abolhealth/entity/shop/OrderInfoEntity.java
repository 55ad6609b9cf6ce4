/*
 * Holds an order as created or confirmed: its number, consignee and contact, an address split into
 * province, city, district and street parts, a zip code, the price breakdown and a list of goods
 * rows. It implements Serializable, which lets it be put in an Intent or Bundle as a Serializable
 * extra.
 */
package com.mitario.abolhealth.entity.shop;

import java.io.Serializable;
import java.util.List;

/**
 * An order as created (cart checkout, buy now, points exchange) or confirmed.
 */
public class OrderInfoEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming a field changes it, and stored copies of the old shape then fail to deserialize.
     */
    private String key_id;
    private String order_sn;
    private String consignee;
    private String mobile;
    private String province_msg;
    private String city_msg;
    private String district_msg;
    private String city_address;
    private String zipcode;
    private String goods_price;
    private String shipping_price;
    private String discount;
    private String order_amount;
    /**
     * Serializing the order also writes this list, so both the list object and every element must
     * be serializable, or writing fails with NotSerializableException.
     */
    private List<GoodsInfoBean> goods_info;

    public String getKey_id() {
        return key_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_msg() {
        return province_msg;
    }

    public String getCity_msg() {
        return city_msg;
    }

    public String getDistrict_msg() {
        return district_msg;
    }

    public String getCity_address() {
        return city_address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public static class GoodsInfoBean implements Serializable {
        private String original_img;
        private String goods_name;
        private String shop_price;
        private String goods_num;
        private String key_name;

        public String getOriginal_img() {
            return original_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getKey_name() {
            return key_name;
        }
    }
}
