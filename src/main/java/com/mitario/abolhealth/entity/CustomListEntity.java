/*
 * One person row shared by two lists. key_id, nickname and head_pic have setters, while name and
 * sex_msg have only getters.
 */
package com.mitario.abolhealth.entity;

/**
 * A customer or contact row (yymember/getclientlist, yyassessment/getuser_list).
 */
public class CustomListEntity {
    private String key_id;
    private String nickname;
    private String name;
    private String sex_msg;
    private String head_pic;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Unlike nickname, name has no setter, so a row built in code leaves it null.
     */
    public String getName() {
        return name;
    }

    public String getSex_msg() {
        return sex_msg;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
