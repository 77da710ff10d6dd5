/*
 * Read-only product specification whose identity is its merchant code alone.
 */
package com.selrilix.shops.entity;

/**
 * 商品规格
 */
public class GoodsSpec {
    /** 商家商品代码 */
    private String code;
    /** 原价 */
    private double price;
    /** 重量 */
    private double weight;
    /** 商品单位 */
    private String unit;

    /**
     * 获取 商品重量
     */
    public double getWeight() {
        return weight;
    }
    /**
     * 获取 商家商品代码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取 商品原价
     */
    public double getPrice() {
        return price;
    }

    /**
     * @return 商品单位
     */
    public String getUnit() {
        return unit;
    }


    /**
     * Equality requires the exact GoodsSpec class, so a subclass instance never matches, and
     * compares only code: two specs with code "A1" but prices 5.0 and 6.0 are equal and share a
     * hash bucket. code must be non-null before equals or hashCode is called, since both
     * dereference it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != GoodsSpec.class) {
            return false;
        }

        GoodsSpec that = (GoodsSpec)o;
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
