/*
 * Nests a list of license records under a data object, and every value in a record is a read-only
 * string. Callers reach a record through getData().getDrvs(). They must handle null at each step
 * when the response leaves that part out.
 */
package com.dalbelio.bean;

import java.util.List;

/**
 * 驾驶证信息（drvendorseService/drvvio）
 */
public class DriverLicenseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DrvsBean> drvs;

        public List<DrvsBean> getDrvs() {
            return drvs;
        }

        /**
         * 一本驾驶证
         */
        public static class DrvsBean {
            /** 档案编号 */
            private String dabh;
            /** 有效期止 */
            private String yxqz;
            /** 累积记分 */
            private String ljjf;

            public String getDabh() {
                return dabh;
            }

            public String getYxqz() {
                return yxqz;
            }

            /**
             * Kept as a string, so it must be parsed before points are compared or added.
             */
            public String getLjjf() {
                return ljjf;
            }
        }
    }
}
