package com.mitario.abolhealth.entity;

/**
 * A sport; check, content (minutes) and pdtz (non-empty on the weight row) are set on the phone only.
 */
public class SportEntity {
    private String tid;
    private String name;
    private boolean check;
    private String content;
    private String pdtz;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getPdtz() {
        return pdtz;
    }

    public void setPdtz(String pdtz) {
        this.pdtz = pdtz;
    }
}
