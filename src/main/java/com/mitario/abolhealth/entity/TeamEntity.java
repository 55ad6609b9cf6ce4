/*
 * Read-only team member row; commission_money stays text, so sums must parse it, and
 * reg_time_format is already text.
 */
package com.mitario.abolhealth.entity;

/**
 * A member of the own team (yymember/getmyteam).
 */
public class TeamEntity {
    private String nickname;
    private String real_name;
    private String commission_money;
    private String reg_time_format;

    public String getNickname() {
        return nickname;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getCommission_money() {
        return commission_money;
    }

    public String getReg_time_format() {
        return reg_time_format;
    }
}
