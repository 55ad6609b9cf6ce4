package com.mitario.abolhealth.entity.assess;

/**
 * The result of a test: the HTML text and the score.
 */
public class AnswerResultEntity {
    private String img;
    private String title;
    private String fraction;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getFraction() {
        return fraction;
    }
}
