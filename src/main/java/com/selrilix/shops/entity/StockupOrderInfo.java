/*
 * Holds a stocking-up order as a Serializable value: the constructor takes the delivery address
 * and contact, and setters fill in freight, orderKey, totalPrice and the item list afterwards.
 * There is no no-arg constructor, so every instance starts from those six strings. The class does
 * no calculation; totalPrice and freight are stored as they are given.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.List;

public class StockupOrderInfo implements Serializable{

    private String address;
    private String area;
    private String city;
    /**
     * An int, while totalPrice is a double, so callers have to convert any fractional freight
     * value before calling setFreight.
     */
    private int freight;
    private String name;
    private String orderKey;    //拿货基础请求参数
    private String phone;
    private String province;
    private double totalPrice;


    /**
     * Stays null until setItemList is called. Java serialization of this object also needs each
     * StockupGoodsItem in the list to be serializable.
     */
    private List<StockupGoodsItem> itemList;

    /**
     * freight and totalPrice start at 0, and orderKey and itemList start as null, because the
     * constructor takes none of them.
     */
    public StockupOrderInfo(String address, String area, String city, String name, String phone, String province) {
        this.address = address;
        this.area = area;
        this.city = city;
        this.name = name;
        this.phone = phone;
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public int getFreight() {
        return freight;
    }

    public List<StockupGoodsItem> getItemList() {
        return itemList;
    }

    public String getName() {
        return name;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setItemList(List<StockupGoodsItem> itemList) {
        this.itemList = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
