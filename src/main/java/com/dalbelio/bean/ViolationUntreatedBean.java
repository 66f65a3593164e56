/*
 * Models a response with an int code, a message and a data object whose content list holds one
 * ContentBean per violation. The outer classes are not Serializable, but ContentBean is. This lets
 * a single violation pass through Java serialization without its wrapper. Every value in
 * ContentBean is a string.
 */
package com.dalbelio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名下机动车未处理的违章（drvendorseService/vehundosurveils）。code 200 成功，412 未绑定机动车
 */
public class ViolationUntreatedBean {
    /**
     * A primitive int, so a missing code reads as 0, which is neither 200 nor 412.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 一条违章
         */
        public static class ContentBean implements Serializable {
            /** 罚款金额 */
            private String fkje;
            /** 违法记分数 */
            private String wfjfs;
            /** 号牌号码 */
            private String hphm;
            /** 违法地点 */
            private String wfdz;
            /** 违法行为 */
            private String wfms;
            /** 违法时间 */
            private String wfsj;

            /**
             * Amount and points are strings, so they must be parsed before several violations are
             * summed.
             */
            public String getFkje() {
                return fkje;
            }

            public String getWfjfs() {
                return wfjfs;
            }

            public String getHphm() {
                return hphm;
            }

            public String getWfdz() {
                return wfdz;
            }

            public String getWfms() {
                return wfms;
            }

            public String getWfsj() {
                return wfsj;
            }
        }
    }
}
