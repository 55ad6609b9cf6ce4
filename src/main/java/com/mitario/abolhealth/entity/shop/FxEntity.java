/*
 * Holds a type text with a setter and a nested pair of order counts; getNum returns null when the
 * nested object was never filled.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * The counts of the team's orders by level.
 */
public class FxEntity {

    private String type;
    private NumBean num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NumBean getNum() {
        return num;
    }

    public static class NumBean {
        /**
         * Both counts are ints, so each reads 0 when absent.
         */
        private int second_leader_num;
        private int third_leader_num;

        public int getSecond_leader_num() {
            return second_leader_num;
        }

        public int getThird_leader_num() {
            return third_leader_num;
        }
    }
}
