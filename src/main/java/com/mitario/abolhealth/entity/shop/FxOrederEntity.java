/*
 * Holds one team order: its number, the commission amount and label, the buyer name, a
 * display-ready time string and a list of goods rows, each with a goods name, count, image and a
 * name field. Everything is read-only.
 */
package com.mitario.abolhealth.entity.shop;

import java.util.List;

/**
 * An order of the team and its commission.
 */
public class FxOrederEntity {

    private String order_sn;
    private String commission_money;
    private String add_time_format;
    private String real_name;
    private String commission_name;
    /**
     * The goods list can be null as well as empty, so check both before showing rows.
     */
    private List<OrderInfoBean> order_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCommission_money() {
        return commission_money;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getCommission_name() {
        return commission_name;
    }

    public List<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean {
        private String goods_name;
        /**
         * The count is text here, unlike the int counts elsewhere, so parse it before any
         * arithmetic.
         */
        private String goods_num;
        private String original_img;
        private String name;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getName() {
            return name;
        }
    }
}
