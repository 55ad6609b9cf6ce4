/*
 * Plain data holder with an int key_id and five String fields, each with a getter and setter;
 * key_id reads 0 and the Strings null until set.
 */
package com.mitario.abolhealth.entity;

public class GeneralizeEntity {
    private int key_id;
    /**
     * The amounts are text, so they must be parsed before comparison; as strings, "9" sorts after
     * "10".
     */
    private String pay_money;
    private String consume_money;
    private String content;
    private String img;
    private String minimum_charge;

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getConsume_money() {
        return consume_money;
    }

    public void setConsume_money(String consume_money) {
        this.consume_money = consume_money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMinimum_charge() {
        return minimum_charge;
    }

    public void setMinimum_charge(String minimum_charge) {
        this.minimum_charge = minimum_charge;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
