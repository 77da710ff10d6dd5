/*
 * Has no fields or methods, only a two-argument and a no-argument constructor.
 */
package com.selrilix.shops.teashops.entity;

public class ShopParamBean {

    public ShopParamBean(int code, String message) {
    }

    public ShopParamBean() {
    }


}
