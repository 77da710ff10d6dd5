/*
 * Serializable record of one account, with login counts and times, role, merchant and operator
 * ids, percentages, balance and profile strings. Access to the fields is mixed. Some fields are
 * private and reached through setters and getters, others are public, and a few (phone, sex, id,
 * name) can be reached both ways. Equality and hashing depend on the string id alone.
 */
package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.List;

public class SalesInfo implements Serializable {
    private int loginCount;
    private int accCount;
    private String loginUserType;
    private String joinStatus;
    private String loginTime;
    private String createTime;
    private double salesmanPercentage ;
    private float percentage;
    private String stateStr;
    private int state ;
    /**
     * This field is public and also has setPhone and getPhone; both paths read and write the same
     * field.
     */
    public String phone ;
    private String account;
    private String pic;
    public String sex;
    private int appLoginCount ;
    private int saasOperatorId ;
    private int merchantId;
    /**
     * The only input to equals and hashCode; if id changes while the object is in a HashSet or is
     * a HashMap key, the entry stays filed under the old hash and can no longer be found by
     * lookup.
     */
    public String id ;
    private int isService ;
    private String roleName;
    /**
     * Has two setter spellings, setcTeamStatus and setCTeamStatus, and two getters, getcTeamStatus
     * and getCTeamStatus; every one of these reads or writes this single field.
     */
    private String cTeamStatus;
    private String appLoginTime ;
    private int type;
    private int orderSuccessCount ;
    private String password ;
    private int balance ;
    private List<String> picList;
    private int source ; //来源
    private float performanceSum ;
    private int teaBeans;
    private int roleId;
    /**
     * The profile strings from here through wxQrcode are public fields with no accessors, so
     * callers read and write them directly.
     */
    public String achievement;
    public String city;
    public String newPer;
    public String nikename;
    public String photo;
    public String receptionPer;
    public String signature;
    public String wxAccount;
    public String wxQrcode;

    /**
     * The class check rejects subclasses, and ids are compared with String.equals. Two objects
     * whose id is null count as equal, so two freshly built instances with no id compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SalesInfo salesInfo = (SalesInfo) o;

        return id != null ? id.equals(salesInfo.id) : salesInfo.id == null;
    }

    /**
     * A null id hashes to 0, which matches equals treating two null ids as equal; otherwise the
     * String hash of the id is used.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setcTeamStatus(String cTeamStatus) {
        this.cTeamStatus = cTeamStatus;
    }

    public void setSalesmanPercentage(double salesmanPercentage) {
        this.salesmanPercentage = salesmanPercentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAppLoginCount(int appLoginCount) {
        this.appLoginCount = appLoginCount;
    }

    public void setSaasOperatorId(int saasOperatorId) {
        this.saasOperatorId = saasOperatorId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCTeamStatus(String cTeamStatus) {
        this.cTeamStatus = cTeamStatus;
    }

    public void setAppLoginTime(String appLoginTime) {
        this.appLoginTime = appLoginTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderSuccessCount(int orderSuccessCount) {
        this.orderSuccessCount = orderSuccessCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPerformanceSum(float performanceSum) {
        this.performanceSum = performanceSum;
    }

    public void setTeaBeans(int teaBeans) {
        this.teaBeans = teaBeans;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setAccCount(int accCount) {
        this.accCount = accCount;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getPerformanceSum() {
        return performanceSum;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getType() {
        return type;
    }

    public int getOrderSuccessCount() {
        return orderSuccessCount;
    }

    public String getPassword() {
        return password;
    }

    public int getBalance() {
        return balance;
    }

    public List<String> getPicList() {
        return picList;
    }

    public int getSource() {
        return source;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public int getAccCount() {
        return accCount;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getcTeamStatus() {
        return cTeamStatus;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getPic() {
        return pic;
    }

    public String getSex() {
        return sex;
    }

    public int getSaasOperatorId() {
        return saasOperatorId;
    }


    public int getMerchantId() {
        return merchantId;
    }

    public String getId() {
        return id;
    }

    public int getIsService() {
        return isService;
    }

    public String getCTeamStatus() {
        return cTeamStatus;
    }

    public String getAppLoginTime() {
        return appLoginTime;
    }

    public int getTeaBeans() {
        return teaBeans;
    }

    public String getRoleName() {
        return roleName;
    }

    public double getSalesmanPercentage() {
        return salesmanPercentage;
    }

    public int getAppLoginCount() {
        return appLoginCount;
    }



    /**
     * Declared after the accessors, but it is a public field like id and phone, reachable directly
     * or through getName and setName.
     */
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
