package com.selrilix.shops.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The signed-in merchant user as the older screens keep it: UserSession stores it as JSON under
 * the key login_user. The two bitmaps are screen state and are not stored.
 */
public class UserInfo {
    private String id;
    private String account;
    private int merchantId;
    private String merchantName;
    private String merchantLogo;
    private String sysToken;
    private int isService;
    private String loginUserType;
    private int saasOperatorId;
    private double balance;
    private int teaBeans;
    private String payPassword;
    private boolean isLocalLogo;
    private boolean isLocalMerchant;
    private transient Bitmap logo;
    private transient List<Bitmap> merchantList;
    private String phone;
    private int type;
    private String cTeamStatus;
    private String joinStatus;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getSysToken() {
        return sysToken;
    }

    public int getIsService() {
        return isService;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public int getSaasOperatorId() {
        return saasOperatorId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getTeaBeans() {
        return teaBeans;
    }

    public void setTeaBeans(int teaBeans) {
        this.teaBeans = teaBeans;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public boolean isLocalLogo() {
        return isLocalLogo;
    }

    public boolean isLocalMerchant() {
        return isLocalMerchant;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public List<Bitmap> getMerchantList() {
        return merchantList;
    }

    public String getPhone() {
        return phone;
    }

    /** The user type the team requests send as userType. */
    public int getType() {
        return type;
    }

    /** Status of the user's create-team application: "0" pending, "1" passed, "2" refused. */
    public String getCTeamStatus() {
        return cTeamStatus;
    }

    /** Status of the user's join-team application, with the same codes. */
    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }
}
