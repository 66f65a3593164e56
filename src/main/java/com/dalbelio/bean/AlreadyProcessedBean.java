/*
 * Models a response with an int code and a nested data object whose content list holds one
 * ContentBean per record. Callers reach a record through getData().getContent(). Either step
 * returns null when the response leaves that part out, because unset object fields stay null.
 */
package com.dalbelio.bean;

import java.util.List;

/**
 * 驾驶人已处理的违章（drvendorseService/drvsvios）
 */
public class AlreadyProcessedBean {
    /**
     * A primitive int, so a response without a code reads as 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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
         * 一条已处理的违章
         */
        public static class ContentBean {
            /**
             * Every field of ContentBean is a string with only a getter, so any numeric use needs
             * parsing by the caller.
             */
            private String hphm;
            /** 更新（处理）时间 */
            private String gxsj;
            private String wfms;
            private String wfdz;
            /** 处理时间 */
            private String clsj;
            private String wfsj;
            private String fkje;
            private String wfjfs;

            public String getHphm() {
                return hphm;
            }

            public String getGxsj() {
                return gxsj;
            }

            public String getWfms() {
                return wfms;
            }

            public String getWfdz() {
                return wfdz;
            }

            public String getClsj() {
                return clsj;
            }

            public String getWfsj() {
                return wfsj;
            }

            public String getFkje() {
                return fkje;
            }

            public String getWfjfs() {
                return wfjfs;
            }
        }
    }
}
