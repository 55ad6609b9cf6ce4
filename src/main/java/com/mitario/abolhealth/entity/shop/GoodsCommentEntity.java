/*
 * Holds one goods review for display: the reviewer's avatar and nickname, the text, a time already
 * formatted as text, and the spec name of the bought item.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A review of a goods item.
 */
public class GoodsCommentEntity {

    private String head_pic;
    private String nickname;
    private String content;
    private String add_time_format;
    private String key_name;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getKey_name() {
        return key_name;
    }
}
