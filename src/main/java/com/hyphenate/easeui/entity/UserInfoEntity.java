/*
 * Carries one user's profile, account and counter values as a plain mutable bean: each private
 * field has a public getter and setter that read or assign it directly, with no checks, defaults
 * or conversion. Amounts and most codes are kept as strings, while ids, flag-like values, a birth
 * value and counts are ints that read 0 until set. Accessor names keep the underscores, so
 * getter/setter-based JSON mapping works with underscored property names. Paired fields, such as a
 * value and its text, are stored separately and nothing here keeps them consistent.
 */
package com.hyphenate.easeui.entity;

public class UserInfoEntity {
    private String head_pic;
    private String nickname;
    private String mobile;
    /**
     * Points are held as a String, so callers must parse them before any arithmetic; a null or
     * non-numeric value is passed through untouched.
     */
    private String pay_points;
    /**
     * Primitive int: an instance never given a value reports 0, which cannot be told apart from a
     * real id of 0.
     */
    private int key_id;
    /**
     * Like distribut_money, a money value kept as text; no number format is enforced here.
     */
    private String user_money;
    private String referral_code_img;
    private String distribut_money;
    private String city_id;
    /**
     * Int value whose text counterpart is_vip_msg is stored separately; setting one never updates
     * the other.
     */
    private int is_vip;
    private String first_leader;
    private String company;
    private String nation;
    private String class_id;
    private String pay_password;
    private String real_name;
    private String blood_type;
    /**
     * Int form of the birth value, held alongside the birthday and date_of_birth_format strings;
     * the three are set independently and may disagree.
     */
    private int date_of_birth;
    private String stature;
    private String content;
    private String identity_num;
    /**
     * Text value with its own label field sex_msg; the caller must set both.
     */
    private String sex;
    private String birthday;
    /**
     * Int value paired with is_expert_msg in the same way as is_vip.
     */
    private int is_expert;
    private String is_vip_msg;
    private String date_of_birth_format;
    private String sex_msg;
    private String is_expert_msg;
    /**
     * Counts kept as ints, 0 until set; nothing here increments or bounds them.
     */
    private int collect_num;
    private int message_num;
    private String class_name;
    /**
     * Unlike the int values is_vip and is_expert, this one is a String, so compare it as text.
     */
    private String is_paypass;

    public String getHead_pic() {
        return head_pic;
    }

    /**
     * Each setter assigns the argument as given, null included, replacing the old value.
     */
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

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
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

    public String getDistribut_money() {
        return distribut_money;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getFirst_leader() {
        return first_leader;
    }

    public void setFirst_leader(String first_leader) {
        this.first_leader = first_leader;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    /**
     * Returns 0 when nothing was set, since the field is a primitive.
     */
    public int getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(int date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIdentity_num() {
        return identity_num;
    }

    public void setIdentity_num(String identity_num) {
        this.identity_num = identity_num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public String getIs_vip_msg() {
        return is_vip_msg;
    }

    public void setIs_vip_msg(String is_vip_msg) {
        this.is_vip_msg = is_vip_msg;
    }

    public String getDate_of_birth_format() {
        return date_of_birth_format;
    }

    public void setDate_of_birth_format(String date_of_birth_format) {
        this.date_of_birth_format = date_of_birth_format;
    }

    public String getSex_msg() {
        return sex_msg;
    }

    public void setSex_msg(String sex_msg) {
        this.sex_msg = sex_msg;
    }

    public String getIs_expert_msg() {
        return is_expert_msg;
    }

    public void setIs_expert_msg(String is_expert_msg) {
        this.is_expert_msg = is_expert_msg;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getMessage_num() {
        return message_num;
    }

    public void setMessage_num(int message_num) {
        this.message_num = message_num;
    }

    public String isClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Returns null when never set, as with the other String getters here.
     */
    public String getIs_paypass() {
        return is_paypass;
    }

    public void setIs_paypass(String is_paypass) {
        this.is_paypass = is_paypass;
    }
}
