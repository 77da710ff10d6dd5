package com.selrilix.shops.entity;

import java.util.List;

/**
 * One page of the shop's discount codes, as the discount list request returns it.
 */
public class DiscountListResponse {
    private List<Discount> list;

    public List<Discount> getList() {
        return list;
    }

    /**
     * A discount code. state 0 is usable; scope 0 is a general code, any other scope a dedicated
     * one described by limitText; stock is the number issued and leaveCount the number not yet
     * taken.
     */
    public static class Discount {
        private int id;
        private String name;
        private String code;
        private int codeType;
        private int state;
        private int scope;
        private String limitText;
        private double priceValue;
        private double satisfyMoney;
        private int stock;
        private int leaveCount;
        private int perPersonLimit;
        private int limitOriginalPrice;
        private String startTime;
        private String endTime;
        private String description;
        private String shareUrl;
        private List<TakeRecord> takeRecords;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getCodeType() {
            return codeType;
        }

        public int getState() {
            return state;
        }

        public int getScope() {
            return scope;
        }

        public String getLimitText() {
            return limitText;
        }

        public double getPriceValue() {
            return priceValue;
        }

        public double getSatisfyMoney() {
            return satisfyMoney;
        }

        public int getStock() {
            return stock;
        }

        public int getLeaveCount() {
            return leaveCount;
        }

        /** The number of codes already taken: those issued less those left. */
        public int getClaimed() {
            return stock - leaveCount;
        }

        public int getPerPersonLimit() {
            return perPersonLimit;
        }

        public int getLimitOriginalPrice() {
            return limitOriginalPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDescription() {
            return description;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<TakeRecord> getTakeRecords() {
            return takeRecords;
        }
    }

    /**
     * Who took a code, and when.
     */
    public static class TakeRecord {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
