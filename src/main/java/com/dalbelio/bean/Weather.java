/*
 * Holds two nested parts, WeatherBean and AirBean, each made of read-only strings. Numbers such as
 * the temperature and the air index stay text. Either part is null when the response lacks it.
 */
package com.dalbelio.bean;

/**
 * 天气：实况（weather）与空气质量（air）
 */
public class Weather {
    private WeatherBean weather;
    private AirBean air;

    public WeatherBean getWeather() {
        return weather;
    }

    public AirBean getAir() {
        return air;
    }

    public static class WeatherBean {
        private String tmp;
        private String cond_txt;
        private String wind_dir;
        private String wind_level;
        private String img;

        public String getTmp() {
            return tmp;
        }

        public String getCond_txt() {
            return cond_txt;
        }

        public String getWind_dir() {
            return wind_dir;
        }

        public String getWind_level() {
            return wind_level;
        }

        public String getImg() {
            return img;
        }
    }

    public static class AirBean {
        private String pm25;
        /**
         * Text, so comparing two readings numerically needs parsing.
         */
        private String aqi;
        private String qlty;

        public String getPm25() {
            return pm25;
        }

        public String getAqi() {
            return aqi;
        }

        public String getQlty() {
            return qlty;
        }
    }
}
