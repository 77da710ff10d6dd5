/*
 * Four int counters, each with a getter and a setter, and each reads 0 until set. The counts are
 * stored separately, so nothing here computes allCount from the other three or makes it equal
 * their sum.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * Counts of the merchant's purchase (stock-up) orders by state, for the tabs of the purchase order list.
 */
public class PurchaseOrderCount implements Serializable {

    /**
     * Total for the all tab, set directly like the other counts.
     */
    private int allCount;
    private int pendingPayCount;
    private int pendingSendCount;
    private int receivedCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getPendingPayCount() {
        return pendingPayCount;
    }

    public void setPendingPayCount(int pendingPayCount) {
        this.pendingPayCount = pendingPayCount;
    }

    public int getPendingSendCount() {
        return pendingSendCount;
    }

    public void setPendingSendCount(int pendingSendCount) {
        this.pendingSendCount = pendingSendCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

}
