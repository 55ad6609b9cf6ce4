/*
 * Groups favourited goods rows under one outer object. The list is read through getContent and is
 * null if nothing filled it, so callers must check it before iterating.
 */
package com.mitario.abolhealth.entity.shop;

import java.util.List;

/**
 * The favourites of one day.
 */
public class CollectEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String key_id;
        private String gid;
        private String goods_name;
        private String original_img;
        private String shop_price;
        /**
         * difference is an int and add_time a long; both are read-only and read 0 when absent.
         * checked is the only field of a row that can change, through setChecked.
         */
        private int difference;
        private long add_time;
        private boolean checked;

        public String getKey_id() {
            return key_id;
        }

        public String getGid() {
            return gid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public int getDifference() {
            return difference;
        }

        public long getAdd_time() {
            return add_time;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
