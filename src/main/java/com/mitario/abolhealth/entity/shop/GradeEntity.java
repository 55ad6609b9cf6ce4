/*
 * Holds three review counters (good, ordinary and bad reputation) as ints; each reads 0 until set,
 * and nothing adds them up or checks that they are non-negative.
 */
package com.mitario.abolhealth.entity.shop;

public class GradeEntity {

    private int good_reputation;
    private int ordinary_reputation;
    private int bad_reputation;

    public int getGood_reputation() {
        return good_reputation;
    }

    public void setGood_reputation(int good_reputation) {
        this.good_reputation = good_reputation;
    }

    public int getOrdinary_reputation() {
        return ordinary_reputation;
    }

    public void setOrdinary_reputation(int ordinary_reputation) {
        this.ordinary_reputation = ordinary_reputation;
    }

    public int getBad_reputation() {
        return bad_reputation;
    }

    public void setBad_reputation(int bad_reputation) {
        this.bad_reputation = bad_reputation;
    }
}
