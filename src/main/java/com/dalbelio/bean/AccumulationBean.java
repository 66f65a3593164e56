/*
 * Groups the account type DataBean under an outer class that holds no fields itself. Amounts are
 * kept as doubles and dates and identifiers as strings. Every field is read-only, since DataBean
 * has getters but no setters or constructor.
 */
package com.dalbelio.bean;

/**
 * 公积金查询结果（user/gjj/ 返回 DataBean 列表）
 */
public class AccumulationBean {

    /**
     * 一个公积金账户
     */
    public static class DataBean {
        /** 个人账户余额 */
        private double grzhye;
        /** 缴至年月 */
        private String jzny;
        /** 月缴存额 */
        private double yjce;
        /** 单位账号 */
        private String dwzh;
        /** 个人账号 */
        private String grzh;
        /** 单位名称 */
        private String dwmc;
        /** 缴存中心 */
        private String source_name;

        /**
         * A double, so a fractional balance keeps binary floating-point rounding when shown or
         * summed.
         */
        public double getGrzhye() {
            return grzhye;
        }

        /**
         * Returned as the raw string, with no parsing into a date.
         */
        public String getJzny() {
            return jzny;
        }

        public double getYjce() {
            return yjce;
        }

        public String getDwzh() {
            return dwzh;
        }

        public String getGrzh() {
            return grzh;
        }

        public String getDwmc() {
            return dwmc;
        }

        public String getSource_name() {
            return source_name;
        }
    }
}
