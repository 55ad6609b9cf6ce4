package com.mitario.abolhealth.entity;

/**
 * A food of the food map: the list row reads img and rang, the detail image, content1 and content2.
 */
public class FoodListEntity {
    private String key_id;
    private String name;
    private String img;
    private String image;
    private String rang;
    private String content1;
    private String content2;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImage() {
        return image;
    }

    public String getRang() {
        return rang;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }
}
