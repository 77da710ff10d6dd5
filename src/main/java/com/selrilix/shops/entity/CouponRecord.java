package com.selrilix.shops.entity;

import java.util.Objects;

/**
 * One use of a coupon or discount code: who used it, when, and how many. Equal when all fields
 * are, so a page loaded twice adds no duplicate rows.
 */
public class CouponRecord {
    private String userName;
    private String date;
    private String count;

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CouponRecord)) return false;
        CouponRecord that = (CouponRecord) o;
        return Objects.equals(userName, that.userName) && Objects.equals(date, that.date)
                && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userName, date, count);
    }
}
