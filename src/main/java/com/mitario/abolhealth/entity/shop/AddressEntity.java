/*
 * Holds one shipping address with a getter and a setter for every field, so a form can build or
 * edit an entry in place before it is sent or shown.
 */
package com.mitario.abolhealth.entity.shop;

/**
 * A shipping address; is_default "1" marks the default; postion is the row's place in the list.
 */
public class AddressEntity {

    private String key_id;
    private String consignee;
    private String mobile;
    private String city;
    private String city_address;
    private String address;
    /**
     * The default flag is text. Test it with string equality against "1", since == on strings
     * compares references; any other value, null included, counts as not default.
     */
    private String is_default;
    private String identity_num;
    /**
     * This is the only field that is not text: an int that starts at 0 and changes only through
     * setPostion, so a row that was never placed reads as position 0.
     */
    private int postion;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_address() {
        return city_address;
    }

    public void setCity_address(String city_address) {
        this.city_address = city_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getIdentity_num() {
        return identity_num;
    }

    public void setIdentity_num(String identity_num) {
        this.identity_num = identity_num;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
