/*
 * Describes a shop's profile: logo, intro, address, phone, name, and integer type and status
 * codes. Status is the only field with a setter; the rest can be read but not changed from
 * outside.
 */
package com.selrilix.shops.entity;

public class ShopInfoBean {

    private String logo;
    private String intro;
    private String address;
    private String phone;
    private String name;
    private int type;
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }
}
