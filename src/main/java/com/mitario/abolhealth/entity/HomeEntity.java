package com.mitario.abolhealth.entity;

/**
 * The home dashboard of a day: the step target, the latest blood pressure, blood sugar and weight, the last sleep and get-up marks, the points and the rank.
 */
public class HomeEntity {
    private String target;
    private String pressure;
    private String sugar;
    private String weight;
    private String sleep;
    private String pay_points;
    private String ranking;

    public String getTarget() {
        return target;
    }

    public String getPressure() {
        return pressure;
    }

    public String getSugar() {
        return sugar;
    }

    public String getWeight() {
        return weight;
    }

    public String getSleep() {
        return sleep;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getRanking() {
        return ranking;
    }
}
