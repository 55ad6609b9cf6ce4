/*
 * Models one order as a head with a list of goods lines. The head carries the status as an int
 * type with its label in type_msg. Prices, shipping and quantities are kept as text throughout.
 * Only pingjia and sppf have setters, so they are the only line fields code can change after the
 * order is built.
 */
package com.mitario.abolhealth.entity;

import java.util.List;

/**
 * An order of the list: its head (order_sn) and its goods lines (order).
 */
public class OrderEntity {

    private OrderSnBean order_sn;
    private List<OrderBean> order;

    public OrderSnBean getOrder_sn() {
        return order_sn;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class OrderSnBean {
        private String key_id;
        private String order_sn;
        /**
         * The status is an int next to its display label, so code can branch on type while showing
         * type_msg.
         */
        private int type;
        private String type_msg;
        /**
         * Amounts are strings; any arithmetic on order_amount or shipping_price must parse them
         * first.
         */
        private String order_amount;
        private String shipping_price;
        private String is_urge;
        private String invoice_no;

        public String getKey_id() {
            return key_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getType() {
            return type;
        }

        public String getType_msg() {
            return type_msg;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getIs_urge() {
            return is_urge;
        }

        public String getInvoice_no() {
            return invoice_no;
        }
    }

    public static class OrderBean {
        private String key_id;
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String market_price;
        private String goods_price;
        /**
         * Quantity as text, e.g. "2"; a line total needs both goods_price and goods_num parsed to
         * numbers.
         */
        private String goods_num;
        private String spec_key_name;
        private String pingjia;
        private String sppf;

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

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public String getPingjia() {
            return pingjia;
        }

        /**
         * One of two mutable line fields, so a line's state can be changed in place without
         * rebuilding the order.
         */
        public void setPingjia(String pingjia) {
            this.pingjia = pingjia;
        }

        public String getSppf() {
            return sppf;
        }

        public void setSppf(String sppf) {
            this.sppf = sppf;
        }
    }
}
