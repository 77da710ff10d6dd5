/*
 * Plain record of public fields with no methods; callers read and write them directly.
 */
package com.selrilix.shops.entity;

public class ExtraInfo {
    public String title;
    public String code;
    /**
     * 等级
     */
    public int level;
    /**
     * 图标
     */
    public String icon;
    /**
     * 颜色
     */
    public String color;
}
