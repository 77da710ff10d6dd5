package com.selrilix.shops.entity;

/**
 * What the new-discount-code form holds until it is submitted (newDiscount). Texts are the trimmed
 * inputs; type 0 = for all goods, 1 = for the chosen goods (rangProductIds); consumLimit 1 = only
 * above consumMoney; buyOriginalPrice 1 = original price only.
 */
public class DiscountForm {
    public String name;
    public String money;
    public int type;
    public String rangProductIds;
    public String storeCount;
    public int consumLimit;
    public String consumMoney;
    public String startTime;
    public String endTime;
    public int buyOriginalPrice;
    public String getLimit;
    public String description;
}
