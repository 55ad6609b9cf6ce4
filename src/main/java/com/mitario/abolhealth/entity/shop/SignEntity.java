/*
 * Holds the state of a daily sign-in: streak, day, counts, points, tomorrow's points and whether
 * signing is done. Every field is a String, including the counts and is_sign, so callers compare
 * or parse text; a field that is never set stays null rather than 0 or false.
 */
package com.mitario.abolhealth.entity.shop;

public class SignEntity {

    private String continuous;
    private String day;
    private String integral_num;
    private String sign_num;
    private String pay_points;
    private String tomorrow_point;
    /**
     * A String, not a boolean; this class defines no value that means signed.
     */
    private String is_sign; // 是否已签到

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getTomorrow_point() {
        return tomorrow_point;
    }

    public void setTomorrow_point(String tomorrow_point) {
        this.tomorrow_point = tomorrow_point;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(String integral_num) {
        this.integral_num = integral_num;
    }

    public String getContinuous() {
        return continuous;
    }

    public void setContinuous(String continuous) {
        this.continuous = continuous;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
