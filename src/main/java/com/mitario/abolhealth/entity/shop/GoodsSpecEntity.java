/*
 * Holds one spec group with its option list and a selection that starts at -1 and changes only
 * through setSelectId; the class does not check that a set value matches any item.
 */
package com.mitario.abolhealth.entity.shop;

import java.util.List;

/**
 * A spec group and its values; selectId is the chosen value (-1 none).
 */
public class GoodsSpecEntity {

    private String name;
    private List<ItemBean> items;
    private int selectId = -1;

    public String getName() {
        return name;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public static class ItemBean {
        /**
         * Option ids are ints and read 0 when absent.
         */
        private int key_id;
        private String item;

        public int getKey_id() {
            return key_id;
        }

        public String getItem() {
            return item;
        }
    }
}
