/*
 * Describes the supply and incentive details that a schedule row reaches through its timeSupply
 * field. It combines a negativeTime flag and a scheduleTime string with a SupplyInfoBean of
 * content and level, and an IncentiveBean of money and token strings, their links, and a long
 * dueTime. All three classes are plain @Keep beans with no logic.
 */
package com.cyvonex.timeslot.network.module;

import androidx.annotation.Keep;

@Keep
public class TimeSupply {
    private IncentiveBean incentive;
    /**
     * A primitive flag that reads false when never set.
     */
    private boolean negativeTime;
    private String scheduleTime;
    private SupplyInfoBean supplyInfo;

    public IncentiveBean getIncentive() {
        return incentive;
    }

    public void setIncentive(IncentiveBean incentive) {
        this.incentive = incentive;
    }

    public boolean isNegativeTime() {
        return negativeTime;
    }

    public void setNegativeTime(boolean negativeTime) {
        this.negativeTime = negativeTime;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(SupplyInfoBean supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    @Keep
    public static class SupplyInfoBean {
        private String content;
        /**
         * level is an int that reads 0 when absent, and no range is enforced on it here.
         */
        private int level;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    @Keep
    public static class IncentiveBean {
        private String money;
        private String token;
        private String moneyLink;
        private String tokenLink;
        /**
         * dueTime is a long that defaults to 0, while the money, token and link strings default to
         * null. No unit for dueTime is fixed here.
         */
        private long dueTime;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMoneyLink() {
            return moneyLink;
        }

        public void setMoneyLink(String moneyLink) {
            this.moneyLink = moneyLink;
        }

        public String getTokenLink() {
            return tokenLink;
        }

        public void setTokenLink(String tokenLink) {
            this.tokenLink = tokenLink;
        }

        public long getDueTime() {
            return dueTime;
        }

        public void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }
    }
}
