/*
 * Holds a user's profile and account figures: picture, nickname, mobile, an expert flag, points,
 * id, money, a referral code image, collection count and whether a pay password is set. Only
 * is_expert is an int; money, points and counts are Strings, so they keep whatever text was set
 * and need parsing before any calculation.
 */
package com.mitario.abolhealth.entity.shop;

public class UserEntity {
    private String head_pic;
    private String nickname;
    private String mobile;
    /**
     * The only int field, so it reads 0 when never set, while the String fields read null.
     */
    private int is_expert;
    private String pay_points; // 用户当前积分
    /**
     * A String here, whereas the assessment entities hold key_id as an int.
     */
    private String key_id;
    private String user_money; // 用户当前金额
    private String referral_code_img; // 推荐码
    private String collect_num; // 收藏数量
    private String is_paypass; // 是否设置支付密码


    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getReferral_code_img() {
        return referral_code_img;
    }

    public void setReferral_code_img(String referral_code_img) {
        this.referral_code_img = referral_code_img;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getIs_paypass() {
        return is_paypass;
    }

    public void setIs_paypass(String is_paypass) {
        this.is_paypass = is_paypass;
    }
}
