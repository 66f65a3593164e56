/*
 * Groups the rows of a medical insurance spending list that is split into month sections. Its only
 * member, ItemBean, is one row for a multi-type list adapter, which reads getItemType to choose
 * between the header layout and the record layout. A header row carries the month's deposit and
 * spending, and a record row carries one payment.
 */
package com.dalbelio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 医保消费记录（user/yibao_record/ 按月份分组）
 */
public class YiBaoBean {

    /**
     * 列表的一行：itemType 1 为月份头（pinnedHeaderName 为月份），2 为一条消费记录
     */
    public static class ItemBean implements MultiItemEntity {
        private int itemType;
        public String pinnedHeaderName;
        /**
         * Whether the row draws a separator line; it starts false and only setShowLine changes it.
         */
        private boolean showLine;
        /** 本条消费总额 */
        private String totalfee;
        private String hospital;
        private String idcardno;
        private String cname;
        /** 月份头：存入 */
        private String deposit;
        /** 月份头：支出 */
        private String expenditure;
        private String paytime;

        /**
         * Only the type and header name are set here; the record fields have no setters in this
         * class, so this constructor leaves them null.
         */
        public ItemBean(int itemType, String pinnedHeaderName) {
            this.itemType = itemType;
            this.pinnedHeaderName = pinnedHeaderName;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean getShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        public String getTotalfee() {
            return totalfee;
        }

        public String getHospital() {
            return hospital;
        }

        public String getIdcardno() {
            return idcardno;
        }

        public String getCname() {
            return cname;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getExpenditure() {
            return expenditure;
        }

        public void setExpenditure(String expenditure) {
            this.expenditure = expenditure;
        }

        public String getPaytime() {
            return paytime;
        }
    }
}
