/*
 * Plain data holder of six String fields, each with a getter and setter that pass the value
 * through unchanged; every field is null until set.
 */
package com.mitario.abolhealth.entity;

public class WithdrawDepositEntity {
    /**
     * money is text, so any arithmetic or comparison on it needs parsing first, and null must be
     * handled.
     */
    private String money;
    private String pay_passwoerd;
    private String bank_id;
    private String remark;
    private String bank_name;
    private String bank_num;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The accessor names follow the field's spelling, so callers must use getPay_passwoerd and
     * setPay_passwoerd.
     */
    public String getPay_passwoerd() {
        return pay_passwoerd;
    }

    public void setPay_passwoerd(String pay_passwoerd) {
        this.pay_passwoerd = pay_passwoerd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
