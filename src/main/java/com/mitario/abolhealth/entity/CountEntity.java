/*
 * Plain data holder of fourteen String fields, each with a getter and setter that return or
 * replace the stored value unchanged; every field is null until set.
 */
package com.mitario.abolhealth.entity;

public class CountEntity {
    private String dream_body;
    private String range;
    /**
     * Numeric-looking values such as min and kcal are kept as text; a caller needing a number must
     * parse them and handle null or non-numeric text itself.
     */
    private String min;
    private String my_body;
    private String kcal;
    private String zt;
    private String BIM;
    private String ytb;
    /**
     * content and content1 to content5 are six separate text slots; nothing in this class ties one
     * to another.
     */
    private String content;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;

    public String getDream_body() {
        return dream_body;
    }

    public void setDream_body(String dream_body) {
        this.dream_body = dream_body;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getMy_body() {
        return my_body;
    }

    public void setMy_body(String my_body) {
        this.my_body = my_body;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    /**
     * The accessor names keep the field's capitalisation, so this is getBIM rather than getBim.
     */
    public String getBIM() {
        return BIM;
    }

    public void setBIM(String BIM) {
        this.BIM = BIM;
    }

    public String getYtb() {
        return ytb;
    }

    public void setYtb(String ytb) {
        this.ytb = ytb;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    /**
     * content5's getter and setter sit on either side of content's accessors; the order has no
     * effect.
     */
    public String getContent5() {
        return content5;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent5(String content5) {
        this.content5 = content5;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getKcal() {
        return kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }
}
