/*
 * Read-only test or questionnaire card; key_id and type are ints, so the kind is found by
 * comparing type with 1 or 2.
 */
package com.mitario.abolhealth.entity.assess;

/**
 * A questionnaire (type 2) or constitution test (type 1).
 */
public class AnswerClassEntity {
    private int key_id;
    private int type;
    private String title;
    private String content;
    private String img;

    public int getKey_id() {
        return key_id;
    }

    public int getType() {
        return type;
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
}
