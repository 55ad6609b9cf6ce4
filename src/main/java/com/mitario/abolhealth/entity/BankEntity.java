/*
 * Read-only holder of a card's id, logo, bank name and number; with getters only, callers cannot
 * change a card once it is built.
 */
package com.mitario.abolhealth.entity;

/**
 * A bound bank card.
 */
public class BankEntity {
    private String key_id;
    private String bank_logo;
    private String bank_name;
    private String bank_num;

    public String getKey_id() {
        return key_id;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }
}
