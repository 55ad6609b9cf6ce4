/*
 * A question title with its options in content, in list order.
 */
package com.mitario.abolhealth.entity.assess;

import java.util.List;

/**
 * A question with its options.
 */
public class AnswerEntity {
    private String title;
    private List<AnswerListEntity> content;

    public String getTitle() {
        return title;
    }

    public List<AnswerListEntity> getContent() {
        return content;
    }
}
