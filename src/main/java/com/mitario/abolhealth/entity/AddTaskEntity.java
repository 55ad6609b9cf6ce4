/*
 * Holds a task's title, times, points, image, content and the mid and kid ids as plain text with
 * getters and setters. It does no parsing or checks, so every value stays exactly as the caller
 * sets it.
 */
package com.mitario.abolhealth.entity;

/**
 * A task an expert sets for a customer (yymember/addtask); kid is set when an existing task is edited.
 */
public class AddTaskEntity {
    private String title;
    /**
     * Start and end are free text; nothing here keeps the start before the end.
     */
    private String start_time;
    private String end_time;
    /**
     * Points are held as text; nothing here checks that they form a number.
     */
    private String integral;
    private String img;
    private String content;
    private String mid;
    private String kid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
