package com.mitario.abolhealth.entity.assess;

import java.io.Serializable;

/**
 * An option of a question with its score; select is set on the phone only.
 */
public class AnswerListEntity implements Serializable {
    private String title;
    private int num;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
