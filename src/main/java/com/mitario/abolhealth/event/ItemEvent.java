package com.mitario.abolhealth.event;

/**
 * A tap on a list row, told to the screen that holds the list: which screen, which action and which row.
 */
public class ItemEvent {
    private int activity;
    private int action;
    private int position;

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
