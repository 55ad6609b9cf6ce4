/*
 * Read-only chat row holding the avatar, nickname, last content and a read flag in state, kept as
 * text.
 */
package com.mitario.abolhealth.entity;

/**
 * A chat list row (yymember/getuserchatlist); state "1" means read.
 */
public class TaskMsgEntity {
    private String head_pic;
    private String nickname;
    private String content;
    private String state;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }
}
