/*
 * Wraps a list of SleepEntity rows; the getter returns the stored list itself, and it is null
 * until set.
 */
package com.mitario.abolhealth.entity;

import java.util.List;

public class SleepTopEntity {
    private  List<SleepEntity> list;

    public List<SleepEntity> getList() {
        return list;
    }

    public void setList(List<SleepEntity> list) {
        this.list = list;
    }
}
