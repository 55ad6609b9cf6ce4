/*
 * Holds one user's profile as Jackson builds it from server replies; MemberManagerImpl stores it
 * whole with Java serialization. Most fields are public and read directly, while manager and the
 * nested ManagerBean go through getters and setters. event_type travels with the object on the
 * EventBus to tell subscribers why it was posted.
 */
package com.elvatra.framework.member;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes stored copies fail to load and MemberManagerImpl.read() returns false.
 */
public class UserInfoEntity implements Serializable {

    public String code;
    public String status;
    public String content;
    /**
     * The server's key_id maps here; setUserInfo carries it over from the current user.
     */
    @JsonProperty("key_id")
    public int uid;
    /**
     * Empty-string defaults make a fresh entity fail login's isEmpty check instead of holding
     * null.
     */
    public String password = "";
    public String sex;
    public String sex_msg;
    public String nation;
    public long birth;
    public String blood_type;
    public String identity_num;
    public String stature;
    public String name;
    public String is_vip;
    public String is_vip_msg;
    public String is_expert;
    public String is_expert_msg;
    public String head_pic;
    public String class_id;
    public String class_name;
    public String is_paypass;
    public String date_of_birth;
    public int is_ring;
    public String date_of_birth_format;
    public String user_money;
    public String first_leader;
    public String distribut_money;
    public String referral_code_img;
    public String uuid;
    public String city_id;
    public String real_name;
    public String company;
    public String username = "";
    public String nickname = "";
    public String mobile = "";
    public String collect_num;
    private ManagerBean manager;
    public long update_time = 0;
    public long reg_time = 0;
    public int message_num;

    public String pay_points; // 积分
    public String pay_password; // 密码

    public String birthday;
    public String number;

    public String getPay_points() {
        return pay_points;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public ManagerBean getManager() {
        return manager;
    }

    public void setManager(ManagerBean manager) {
        this.manager = manager;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public static class ManagerBean implements Serializable {

        private String head_pic;
        private String nickname;
        private String key_id;

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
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
    }

    /**
     * Copied from the current user by setUserInfo, so a refreshed profile keeps the session token.
     */
    public String token = "";

    public enum Event {
        /**
         * Codes run 0 to 5 in declaration order, read through getValue().
         */
        EVENT_UPDATE(0), EVENT_LOGIN(1), EVENT_LOGOUT(2), EVENT_REG_MOBILE(3), EVENT_REG_EMAIL(4), EVENT_LOGIN_ERROR(5),;

        private Event(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * MemberManagerImpl overwrites this before posting.
     */
    public Event event_type = Event.EVENT_UPDATE;
}
