/*
 * Mirrors the nested reply: an int error code and a list of results, each with weather_data and
 * index lists. Fields are public and also have getters, so a parser can fill them directly.
 */
package com.mitario.abolhealth.entity;

import java.util.List;

/**
 * A weather reply in the older form (error, results with weather_data and index), read with fastjson.
 */
public class WeatherEntity {
    public int error;
    public List<Result> results;

    public int getError() {
        return error;
    }

    public List<Result> getResults() {
        return results;
    }

    /**
     * One entry of results, pairing its weather_data list with its index list.
     */
    public static class Result {
        public List<WeatherData> weather_data;
        public List<Index> index;

        public List<WeatherData> getWeather_data() {
            return weather_data;
        }

        public List<Index> getIndex() {
            return index;
        }
    }

    public static class WeatherData {
        /**
         * Day and night picture links, kept as text.
         */
        public String dayPictureUrl;
        public String nightPictureUrl;
        public String weather;
        public String wind;

        public String getDayPictureUrl() {
            return dayPictureUrl;
        }

        public String getNightPictureUrl() {
            return nightPictureUrl;
        }

        public String getWeather() {
            return weather;
        }

        public String getWind() {
            return wind;
        }
    }

    /**
     * Pairs an index title with its zs text.
     */
    public static class Index {
        public String title;
        public String zs;

        public String getTitle() {
            return title;
        }

        public String getZs() {
            return zs;
        }
    }
}
