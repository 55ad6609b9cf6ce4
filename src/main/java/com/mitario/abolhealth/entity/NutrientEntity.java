/*
 * A nutrient row the phone edits. y_id and name identify it, check marks it as picked, and content
 * holds the typed grams as text.
 */
package com.mitario.abolhealth.entity;

/**
 * A nutrient; check and content (grams) are set on the phone only.
 */
public class NutrientEntity {
    private String y_id;
    private String name;
    /**
     * Defaults to false, so a freshly built nutrient starts unpicked until setCheck runs.
     */
    private boolean check;
    private String content;

    public String getY_id() {
        return y_id;
    }

    public void setY_id(String y_id) {
        this.y_id = y_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
