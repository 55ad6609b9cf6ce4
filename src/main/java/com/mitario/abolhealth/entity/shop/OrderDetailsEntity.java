/*
 * Holds the details of one order or refund record: the number, consignee, contact, zip codes,
 * shipping, discount and total, the urge flag, a type, an int status, the invoice number, content
 * text and a list of goods rows. Every field is read-only.
 */
package com.mitario.abolhealth.entity.shop;

import java.util.List;

/**
 * An order's details, or a refund record's (status = progress step, content = HTML).
 */
public class OrderDetailsEntity {

    private String key_id;
    private String order_sn;
    private String consignee;
    private String mobile;
    private String city_zipcode;
    /**
     * Two zip code fields exist side by side. The class keeps them independent, so a screen must
     * pick which one it shows.
     */
    private String zipcode;
    private String shipping_price;
    private String discount;
    private String order_amount;
    private String is_urge;
    private String type;
    /**
     * Status is the only int here and reads 0 when absent, so a missing value cannot be told apart
     * from a real status 0.
     */
    private int status;
    private String invoice_no;
    private String content;
    /**
     * The goods list is null when not filled, so loops over getChild need a null check.
     */
    private List<ChildBean> child;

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

    public String getCity_zipcode() {
        return city_zipcode;
    }

    public String getZipcode() {
        return zipcode;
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

    public String getIs_urge() {
        return is_urge;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getContent() {
        return content;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private String key_id;
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String goods_price;
        private String goods_num;
        /**
         * The per-row return flag is text; compare it with string equality.
         */
        private String is_return_goods;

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

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getIs_return_goods() {
            return is_return_goods;
        }
    }
}
