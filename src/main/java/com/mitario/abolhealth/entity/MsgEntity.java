/*
 * Read-only message row. is_read is text, so checks compare strings such as "2" rather than
 * numbers.
 */
package com.mitario.abolhealth.entity;

/**
 * A system message or notice (yyarticle/getmessage); is_read "2" means read.
 */
public class MsgEntity {
    private String key_id;
    private String title;
    private String content;
    private String img;
    /**
     * A null is_read matches no string code.
     */
    private String is_read;
    private String add_time_format;
    private String goods_id;

    public String getKey_id() {
        return key_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
