/*
 * A task row. start holds the status code and start_msg its display label. Both have setters, so a
 * row can be updated in place, e.g. to "2" with its label once done.
 */
package com.mitario.abolhealth.entity;

/**
 * A task: start "1" open, "2" done, "3" expired.
 */
public class TaskEntity {
    private String key_id;
    private String title;
    private String content;
    private String conduct_time;
    private String integral;
    /**
     * Change start and start_msg together, or the shown label and the code will disagree.
     */
    private String start;
    private String start_msg;
    private String end_time_format;
    private String add_time_format;

    public String getKey_id() {
        return key_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConduct_time() {
        return conduct_time;
    }

    public String getIntegral() {
        return integral;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStart_msg() {
        return start_msg;
    }

    public void setStart_msg(String start_msg) {
        this.start_msg = start_msg;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}
