/*
 * Carries a voucher count and a points value, both as Strings, so callers must parse them before
 * doing arithmetic.
 */
package com.mitario.abolhealth.entity.shop;

public class MyVoucherEntity {

    private String coupon_num;
    private String pay_points;

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }
}
