/*
 * Groups the two lists of a goods home page header: a typed list of AdvEntity and a second list.
 */
package com.mitario.abolhealth.entity.shop;

import java.util.List;

public class HomeGoodsTopEntity {

    private List<AdvEntity> advEntitiys; // 轮播图
    /**
     * A raw List, so its elements are untyped and callers must cast them.
     */
    private List zuixing; // 每周最新

    public List<AdvEntity> getAdvEntitiys() {
        return advEntitiys;
    }

    public void setAdvEntitiys(List<AdvEntity> advEntitiys) {
        this.advEntitiys = advEntitiys;
    }

    public List getZuixing() {
        return zuixing;
    }

    public void setZuixing(List zuixing) {
        this.zuixing = zuixing;
    }
}
