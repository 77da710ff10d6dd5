/*
 * Holds one record of string, integer and decimal fields behind plain getters and setters, with no
 * validation or derived values, so whatever a caller or a reflective deserializer stores is what
 * later reads return. Implementing Serializable lets an instance be written and restored whole
 * through Java serialization. Identity is narrowed to the int id: equals and hashCode both read
 * only that field, so two instances with the same id count as the same record in collections even
 * when every other field differs.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Fields have no initializers, so a freshly built instance has null strings and lists, 0 for every
 * int and 0.0 for balance until setters or deserialization fill them.
 */
public class BusinessInfo implements Serializable {
    private String address;
    private String area;
    /**
     * Kept as a double, so adding amounts such as 0.1 and 0.2 gives 0.30000000000000004 rather
     * than an exact decimal; round before displaying or comparing for equality.
     */
    private double balance;
    private String bindPhone;
    private String city;
    private String createtime;
    /**
     * The sole input to equals and hashCode; instances that never had it set all keep the default
     * 0 and therefore all compare equal to one another.
     */
    private int id;
    private int isAuthen;
    private int isInvoice;
    /**
     * lat and lng are held as text, so any numeric use has to parse them and handle null or
     * malformed values at the call site.
     */
    private String lat;
    /**
     * 联系电话
     */
    private String phone;
    private int style;
    private String lng;
    private String logo;
    private String manager;
    private String managerPic;
    private String name;
    private int number;
    private String oftenPhone;
    private String ofter;
    private String openPic;
    /**
     * Both list setters store the caller's list reference without copying, so later changes to
     * that list show through the getters, and changes made through a getter reach the caller's
     * list.
     */
    private List<String> openPicList;
    private int parentId;
    private List<String> picList;
    private String pic;
    private String province;
    private String qrCode;
    private String reason;

    private int receive;
    private String remark;
    private int sourceId;
    private int state;
    /**
     * Nothing in this class keeps stateStr in step with the int state; each is set on its own.
     */
    private String stateStr;
    private int statementRuleId;

    private String ticket;

    /**
     * Uses instanceof, so null yields false and a subclass instance with the same id also counts
     * as equal; no other field is compared. Example: ids 7 and 7 with names "A" and "B" are equal,
     * while ids 7 and 8 with the same name are not.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BusinessInfo)) {
            return false;
        }
        if (((BusinessInfo) obj).getId() != id) {
            return false;
        }
        return true;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public double getBalance() {
        return balance;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getCity() {
        return city;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public int getIsAuthen() {
        return isAuthen;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLogo() {
        return logo;
    }

    public String getManager() {
        return manager;
    }

    public String getManagerPic() {
        return managerPic;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getOftenPhone() {
        return oftenPhone;
    }

    public String getOfter() {
        return ofter;
    }

    public String getOpenPic() {
        return openPic;
    }

    public List<String> getOpenPicList() {
        return openPicList;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getProvince() {
        return province;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getReason() {
        return reason;
    }

    public int getReceive() {
        return receive;
    }

    public String getRemark() {
        return remark;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStatementRuleId() {
        return statementRuleId;
    }

    public int getStyle() {
        return style;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Returning id keeps the equals contract, since equal objects share an id; id 42 hashes to 42.
     * Change id only while the object is not held in a HashSet or used as a HashMap key, or
     * lookups will probe the wrong bucket.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Changing id changes both what this instance equals and its hash code.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsAuthen(int isAuthen) {
        this.isAuthen = isAuthen;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setManagerPic(String managerPic) {
        this.managerPic = managerPic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOftenPhone(String oftenPhone) {
        this.oftenPhone = oftenPhone;
    }

    public void setOfter(String ofter) {
        this.ofter = ofter;
    }

    public void setOpenPic(String openPic) {
        this.openPic = openPic;
    }

    public void setOpenPicList(List<String> openPicList) {
        this.openPicList = openPicList;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStatementRuleId(int statementRuleId) {
        this.statementRuleId = statementRuleId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
