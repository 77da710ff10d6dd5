/*
 * Three independent counters, each with a getter and a setter; a count that is never set reads as
 * 0. It is Serializable, so it can be passed whole between components.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;

/**
 * Counts of after-sale orders by kind: refunds, money returns and goods returns.
 */
public class OrderCountInfo implements Serializable {

    private int refundsNum;
    private int returnMoneyNum;
    private int returnGoodsNum;

    public int getRefundsNum() {
        return refundsNum;
    }

    public void setRefundsNum(int refundsNum) {
        this.refundsNum = refundsNum;
    }

    public int getReturnMoneyNum() {
        return returnMoneyNum;
    }

    public void setReturnMoneyNum(int returnMoneyNum) {
        this.returnMoneyNum = returnMoneyNum;
    }

    public int getReturnGoodsNum() {
        return returnGoodsNum;
    }

    public void setReturnGoodsNum(int returnGoodsNum) {
        this.returnGoodsNum = returnGoodsNum;
    }

}
