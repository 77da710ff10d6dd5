/*
 * Fixed after construction: the constructor takes the name, the type code sent to the server and
 * an icon resource id, and the class offers only getters.
 */
package com.selrilix.shops.entity;

/**
 * 收银结算的一种支付方式：显示名、提交给服务器的 paymentType 编号和图标。
 */
public class PayWayItem {
    private String name;
    private String type;
    private int iconRes;

    public PayWayItem(String name, String type, int iconRes) {
        this.name = name;
        this.type = type;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }
}
