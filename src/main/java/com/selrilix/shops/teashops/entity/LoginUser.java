/*
 * Holds one user's account, profile, merchant and team data in a single object that Gson fills
 * from JSON and that Android can pass between components as a Parcelable. up() and uppp() take a
 * source LoginUser, read the account and profile values from its nested AuthUserBean and
 * AuthUserExtendBean, and copy them into the flat fields of the LoginUser they are called on. They
 * also copy a block of top-level merchant values through upMerchant(). Query methods such as
 * isLogin(), isVisitor(), isShopAdmin() and isFenxiaoshang() read only those flat fields. The
 * parcel code stores values by position, with no keys. writeToParcel and the Parcel constructor
 * must therefore list the same fields in the same order, and each nested bean keeps the same rule
 * for its own fields.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields fall into three groups: flat account and profile fields that mirror the nested beans,
 * merchant and session fields that upMerchant() copies, and local values such as loginCount, pic
 * and pushToken that none of the copy methods touch.
 */
public class LoginUser implements Parcelable {
    /**
     * The create and join sets use the same three strings, "0", "1" and "2", so a status value
     * alone does not show which set it belongs to; cTeamStatus and joinStatus hold the values that
     * are meant to be compared against them.
     */
    public static final String TEAM_CREATE_COMMIT = "0";//创建团队：申请中
    public static final String TEAM_CREATE_PASS = "1"; //创建团队：已创建
    public static final String TEAM_CREATE_REFUSE = "2"; //创建团队：拒绝
    public static final String TEAM_JOIN_COMMIT = "0"; //加入团队：申请中
    public static final String TEAM_JOIN_PASS = "1"; //加入团队：已加入
    public static final String TEAM_JOIN_REFUSE = "2"; //加入团队：拒绝

    /**
     * isLogin() treats any non-null id as signed in; up() replaces it from authUser, while uppp()
     * leaves it unchanged.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("password")
    private String password;

    @SerializedName("account")
    private String account;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("status")
    private String status;
    /**
     * Parsed as a number, unlike modifyTime, lastLoginTime and the other time fields, which stay
     * Strings; it is written with writeLong, so the parcel reader must use readLong in the same
     * slot.
     */
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("modifyTime")
    private String modifyTime;
    @SerializedName("userType")
    private String userType;
    /**
     * A String code that isShopAdmin() compares with "2" and isFenxiaoshang() with "8"; both copy
     * methods replace it from authUser, so it follows the most recent source.
     */
    @SerializedName("relateId")
    private String relateId;
    @SerializedName("lastLoginIp")
    private String lastLoginIp;
    @SerializedName("lastLoginTime")
    private String lastLoginTime;
    @SerializedName("pwdErrorCount")
    private int pwdErrorCount;
    @SerializedName("sex")
    private int sex;
    @SerializedName("statusDisplay")
    private String statusDisplay;
    @SerializedName("shId")
    private String shId;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("weiXinOpenId")
    private String weiXinOpenId;
    @SerializedName("city")
    private String city;
    /**
     * getPic()/setPic() also read and write this field, so every one of these accessors shares one
     * value, and up() or uppp() overwrite it whenever authUserExtend is present.
     */
    @SerializedName("photo")
    private String photo;
    @SerializedName("realName")
    private String realName;
    /**
     * auditPerson : 申请人
     */

    @SerializedName("auditPerson")
    private String auditPerson;
    /**
     * businessId : 商家id
     */

    @SerializedName("businessId")
    private String businessId;

    /**
     * An int, so a response without this key leaves it at 0 rather than null; the same applies to
     * every other numeric field here.
     */
    @SerializedName("defaultUserState")
    private int defaultUserState;

    @SerializedName("state")
    private String state;


    private boolean isLocalLogo;

    private boolean isLocalMerchant;

    /**
     * An int flag that upMerchant() copies and the parcel stores with writeInt; nothing in this
     * class reads its value.
     */
    private int isService;

    private int loginCount;

    private String loginTime;

    private int merchantId;

    private String merchantLogo;

    private String merchantName;

    private String merchantState;

    private String sysToken;

    private int teaBeans;
    /**
     * A String, separate from userType; upMerchant() copies this one and leaves userType alone.
     */
    private String loginUserType;

    /**
     * A double, written and read with writeDouble/readDouble; changing its type means changing
     * both parcel methods in the same slot.
     */
    private double balance;

    private int orderAllCount;

    /**
     * Declared as a float, so the parcel code uses writeFloat/readFloat for it; orderAllCount
     * beside it is an int.
     */
    private float orderSuccessCount;

    private String payPassword;

    private int accCount;

    private int appLoginCount;

    private String appLoginTime;

    /**
     * Not what getPic() returns; only the long constructor and the parcel code read or write this
     * field, so it keeps its value through up() and uppp().
     */
    private String pic;

    private int roleId;

    private int saasOperatorId;

    private float salesmanPercentage;

    /**
     * Backed by two accessor pairs, getcTeamStatus/setcTeamStatus and
     * getCTeamStatus/setCTeamStatus, so a write through either pair is seen by both.
     */
    private String cTeamStatus;
    private String joinStatus;


    /**
     * Can be null; the parcel code writes it with writeStringList and reads it with
     * createStringArrayList, which keep a null list as null.
     */
    private List<String> picList;


    /**
     * Not copied by up(), uppp() or upMerchant(), so a token set here survives those calls.
     */
    private String pushToken;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns photo, the same value as getPhoto(); the pic field is not read here.
     */
    public String getPic() {
        return photo;
    }

    /**
     * Writes photo, so it also changes what getPhoto() returns, and a later up() or uppp() with
     * authUserExtend present replaces it.
     */
    public void setPic(String photo) {
        this.photo = photo;
    }

    public int getAppLoginCount() {
        return appLoginCount;
    }

    public void setAppLoginCount(int appLoginCount) {
        this.appLoginCount = appLoginCount;
    }

    public String getAppLoginTime() {
        return appLoginTime;
    }

    public void setAppLoginTime(String appLoginTime) {
        this.appLoginTime = appLoginTime;
    }

    public int getAccCount() {
        return accCount;
    }

    public void setAccCount(int accCount) {
        this.accCount = accCount;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getOrderAllCount() {
        return orderAllCount;
    }

    public void setOrderAllCount(int orderAllCount) {
        this.orderAllCount = orderAllCount;
    }

    public float getOrderSuccessCount() {
        return orderSuccessCount;
    }

    public void setOrderSuccessCount(float orderSuccessCount) {
        this.orderSuccessCount = orderSuccessCount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public int getTeaBeans() {
        return teaBeans;
    }

    public void setTeaBeans(int teaBeans) {
        this.teaBeans = teaBeans;
    }

    /**
     * This pair and getIsLocalMerchant/setIsLocalMerchant below both use the isLocalMerchant
     * field, so either spelling reads and writes the same value.
     */
    public boolean isLocalMerchant() {
        return isLocalMerchant;
    }

    public void setLocalMerchant(boolean localMerchant) {
        isLocalMerchant = localMerchant;
    }

    public boolean getIsLocalMerchant() {
        return isLocalMerchant;
    }

    public void setIsLocalMerchant(boolean isLocalMerchant) {
        this.isLocalMerchant = isLocalMerchant;
    }

    public int getIsService() {
        return isService;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    public String getSysToken() {
        return sysToken;
    }

    public void setSysToken(String sysToken) {
        this.sysToken = sysToken;
    }

    /**
     * Same field as isLocalLogo()/setLocalLogo() further down; both spellings stay in step because
     * neither keeps a copy.
     */
    public boolean getIsLocalLogo() {
        return isLocalLogo;
    }

    public void setIsLocalLogo(boolean isLocalLogo) {
        this.isLocalLogo = isLocalLogo;
    }

    /**
     * Leaves every field at its Java default: null references, 0 numbers and false booleans, so
     * isLogin() is false until id is set.
     */
    public LoginUser() {
    }

    /**
     * Set only by JSON parsing, setAuthUser() or the parcel; the long constructor and the copy
     * methods never set it on the target object.
     */
    @SerializedName("authUser")
    private AuthUserBean authUser;

    /**
     * Can be null; up() and uppp() then skip the ten profile fields, which keep whatever values
     * this object already held.
     */
    @SerializedName("authUserExtend")
    private AuthUserExtendBean authUserExtend;

    /**
     * Read by the query methods below: 1 means visitor, 0 is needed by isShopAdmin() and
     * isFenxiaoshang(), and any other value makes all three false.
     */
    @SerializedName("isVisitor")
    private int isVisitor;

    /**
     * Returns the raw int; isVisitor() below turns it into a boolean by comparing with 1.
     */
    public int getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(int isVisitor) {
        this.isVisitor = isVisitor;
    }

    public AuthUserBean getAuthUser() {
        return authUser;
    }

    public void setAuthUser(AuthUserBean authUser) {
        this.authUser = authUser;
    }

    public AuthUserExtendBean getAuthUserExtend() {
        return authUserExtend;
    }

    public void setAuthUserExtend(AuthUserExtendBean authUserExtend) {
        this.authUserExtend = authUserExtend;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    /**
     * Both spellings, getcTeamStatus and getCTeamStatus, return the same field; upMerchant() reads
     * the source through getCTeamStatus().
     */
    public String getcTeamStatus() {
        return cTeamStatus;
    }

    public void setcTeamStatus(String cTeamStatus) {
        this.cTeamStatus = cTeamStatus;
    }

    public String getCTeamStatus() {
        return cTeamStatus;
    }

    public void setCTeamStatus(String cTeamStatus) {
        this.cTeamStatus = cTeamStatus;
    }

    public float getSalesmanPercentage() {
        return salesmanPercentage;
    }

    public void setSalesmanPercentage(float salesmanPercentage) {
        this.salesmanPercentage = salesmanPercentage;
    }

    public int getSaasOperatorId() {
        return saasOperatorId;
    }

    public void setSaasOperatorId(int saasOperatorId) {
        this.saasOperatorId = saasOperatorId;
    }

    public String getMerchantState() {
        return merchantState;
    }

    public void setMerchantState(String merchantState) {
        this.merchantState = merchantState;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public boolean isLocalLogo() {
        return isLocalLogo;
    }

    public void setLocalLogo(boolean localLogo) {
        isLocalLogo = localLogo;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getPwdErrorCount() {
        return pwdErrorCount;
    }

    public void setPwdErrorCount(int pwdErrorCount) {
        this.pwdErrorCount = pwdErrorCount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public void setWeiXinOpenId(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getDefaultUserState() {
        return defaultUserState;
    }

    public void setDefaultUserState(int defaultUserState) {
        this.defaultUserState = defaultUserState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only null fails the check, so an empty-string id still counts as signed in; no other field
     * is looked at.
     */
    public boolean isLogin() {
        if (id == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the exact value 1 gives true; a user parsed without the isVisitor key has 0 and is not
     * a visitor.
     */
    public boolean isVisitor(){
        return isVisitor==1;
    }

    /**
     * With isVisitor 0 and relateId "2" this is true; isVisitor 1, relateId "8" or relateId null
     * all give false. The literal comes first in equals, so a null relateId returns false instead
     * of throwing.
     */
    public boolean isShopAdmin(){
        return isVisitor==0&&"2".equals(relateId);
    }

    /**
     * Same shape as isShopAdmin() but with "8"; for one object the two can never both be true,
     * since relateId cannot equal both strings.
     */
    public boolean isFenxiaoshang(){
        return isVisitor==0&&"8".equals(relateId);
    }

    /**
     * Copies the account data from the nested authUser and authUserExtend, and the top-level
     * isVisitor, loginUserType, sysToken, merchantId, merchantLogo, merchantName, balance, teaBeans,
     * isService, cTeamStatus and joinStatus, into the flat fields of this object. authUser must not
     * be null, or the first line throws NullPointerException.
     * Fields that AuthUserBean also has but that are not listed here keep their old values on this
     * object. These include createTime, modifyTime, userType, lastLoginIp, lastLoginTime,
     * pwdErrorCount and statusDisplay.
     */
    public void up(LoginUser loginUserData) {
        this.id = loginUserData.getAuthUser().getId();
        this.password = loginUserData.getAuthUser().getPassword();
        this.account = loginUserData.getAuthUser().getAccount();
        this.name = loginUserData.getAuthUser().getName();
        this.phone = loginUserData.getAuthUser().getPhone();
        this.status = loginUserData.getAuthUser().getStatus();
        this.sex = loginUserData.getAuthUser().getSex();
        this.relateId = loginUserData.getAuthUser().getRelateId();

        // Without authUserExtend the ten profile fields below are left as they were, not cleared:
        // a city held before the call is still there afterwards. This bean's own id and account
        // are never copied, so account always comes from authUser.
        if (loginUserData.getAuthUserExtend() != null) {
            this.shId = loginUserData.getAuthUserExtend().getShId();
            this.shopId = loginUserData.getAuthUserExtend().getShopId();
            this.weiXinOpenId = loginUserData.getAuthUserExtend().getWeiXinOpenId();
            this.city = loginUserData.getAuthUserExtend().getCity();
            this.photo = loginUserData.getAuthUserExtend().getPhoto();
            this.realName = loginUserData.getAuthUserExtend().getRealName();
            this.auditPerson = loginUserData.getAuthUserExtend().getAuditPerson();
            this.businessId = loginUserData.getAuthUserExtend().getBusinessId();
            this.defaultUserState = loginUserData.getAuthUserExtend().getDefaultUserState();
            this.state = loginUserData.getAuthUserExtend().getState();
        }

        // isVisitor and the merchant fields below are top-level keys of the response, not part of
        // authUser, so they are taken from loginUserData itself.
        this.isVisitor = loginUserData.getIsVisitor();
        // None of the ten merchant fields is assigned above, so calling it last changes nothing in
        // the result; loginCount, loginTime, merchantState, pushToken and pic are outside that
        // block and keep their values.
        upMerchant(loginUserData);
    }

    /**
     * Same copy as up() except that id and password are not read from authUser, so this object
     * keeps its current id and isLogin() result. Like up(), it reads authUser without a null
     * check, so a source without authUser throws NullPointerException on the first line.
     */
    public void uppp(LoginUser loginUserData) {
        this.account = loginUserData.getAuthUser().getAccount();
        this.name = loginUserData.getAuthUser().getName();
        this.phone = loginUserData.getAuthUser().getPhone();
        this.status = loginUserData.getAuthUser().getStatus();
        this.sex = loginUserData.getAuthUser().getSex();
        this.relateId = loginUserData.getAuthUser().getRelateId();

        // Same null rule as in up(): with no authUserExtend, the ten profile fields keep their
        // previous values on this object.
        if (loginUserData.getAuthUserExtend() != null) {
            this.shId = loginUserData.getAuthUserExtend().getShId();
            this.shopId = loginUserData.getAuthUserExtend().getShopId();
            this.weiXinOpenId = loginUserData.getAuthUserExtend().getWeiXinOpenId();
            this.city = loginUserData.getAuthUserExtend().getCity();
            this.photo = loginUserData.getAuthUserExtend().getPhoto();
            this.realName = loginUserData.getAuthUserExtend().getRealName();
            this.auditPerson = loginUserData.getAuthUserExtend().getAuditPerson();
            this.businessId = loginUserData.getAuthUserExtend().getBusinessId();
            this.defaultUserState = loginUserData.getAuthUserExtend().getDefaultUserState();
            this.state = loginUserData.getAuthUserExtend().getState();
        }

        // isVisitor is read from the source object itself, so after this call isShopAdmin() and
        // isFenxiaoshang() use the source's flag together with the relateId copied above.
        this.isVisitor = loginUserData.getIsVisitor();
        upMerchant(loginUserData);
    }

    /** The merchant's top-level keys of the response, which up() and uppp() both copy. */
    private void upMerchant(LoginUser loginUserData) {
        // Plain copies with no null checks on the values: a null sysToken or merchantName in the
        // source replaces a non-null one here, and a numeric key missing from the source has
        // already become 0.
        this.loginUserType = loginUserData.getLoginUserType();
        this.sysToken = loginUserData.getSysToken();
        this.merchantId = loginUserData.getMerchantId();
        this.merchantLogo = loginUserData.getMerchantLogo();
        this.merchantName = loginUserData.getMerchantName();
        this.balance = loginUserData.getBalance();
        this.teaBeans = loginUserData.getTeaBeans();
        this.isService = loginUserData.getIsService();
        // getcTeamStatus() on the source would return the same field, so either spelling gives the
        // same result here.
        this.cTeamStatus = loginUserData.getCTeamStatus();
        this.joinStatus = loginUserData.getJoinStatus();
    }

    /**
     * Each static getter returns its constant unchanged; these are Strings, so compare them with
     * equals, and note that TEAM_CREATE_PASS and TEAM_JOIN_PASS, for example, are both "1".
     */
    public static String getTeamCreateCommit() {
        return TEAM_CREATE_COMMIT;
    }

    public static String getTeamCreatePass() {
        return TEAM_CREATE_PASS;
    }

    public static String getTeamCreateRefuse() {
        return TEAM_CREATE_REFUSE;
    }

    public static String getTeamJoinCommit() {
        return TEAM_JOIN_COMMIT;
    }

    public static String getTeamJoinPass() {
        return TEAM_JOIN_PASS;
    }

    public static String getTeamJoinRefuse() {
        return TEAM_JOIN_REFUSE;
    }

    /**
     * Shape of the nested authUser object. up() copies eight of its fields (id, password, account,
     * name, phone, status, sex, relateId), and uppp() copies six of these, leaving out id and
     * password; role is never copied.
     */
    public static class AuthUserBean implements Parcelable {

        @SerializedName("id")
        private String id;
        @SerializedName("password")
        private String password;
        @SerializedName("account")
        private String account;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("status")
        private String status;
        /**
         * Inside AuthUserBean the name RoleBean refers to the nested AuthUserBean.RoleBean
         * declared below, not to the outer LoginUser.RoleBean, so the role key is parsed into the
         * version with id, name and description and no menu.
         */
        @SerializedName("role")
        private RoleBean role;
        /**
         * A long here as in LoginUser, but up() does not copy it, so LoginUser.createTime keeps
         * its own value.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("modifyTime")
        private String modifyTime;
        @SerializedName("userType")
        private String userType;
        @SerializedName("relateId")
        private String relateId;
        @SerializedName("lastLoginIp")
        private String lastLoginIp;
        @SerializedName("lastLoginTime")
        private String lastLoginTime;
        @SerializedName("pwdErrorCount")
        private int pwdErrorCount;
        @SerializedName("sex")
        private int sex;
        @SerializedName("statusDisplay")
        private String statusDisplay;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public RoleBean getRole() {
            return role;
        }

        public void setRole(RoleBean role) {
            this.role = role;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getRelateId() {
            return relateId;
        }

        public void setRelateId(String relateId) {
            this.relateId = relateId;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }

        public void setLastLoginIp(String lastLoginIp) {
            this.lastLoginIp = lastLoginIp;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public int getPwdErrorCount() {
            return pwdErrorCount;
        }

        public void setPwdErrorCount(int pwdErrorCount) {
            this.pwdErrorCount = pwdErrorCount;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getStatusDisplay() {
            return statusDisplay;
        }

        public void setStatusDisplay(String statusDisplay) {
            this.statusDisplay = statusDisplay;
        }

        /**
         * Three String fields; writeToParcel and the Parcel constructor below handle them in the
         * order id, name, description.
         */
        public static class RoleBean implements Parcelable {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("description")
            private String description;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns 0 because the parcel holds only strings and numbers and no file descriptors;
             * the other describeContents methods in this class return 0 for the same reason.
             */
            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Writes id, name and description in the same order the Parcel constructor reads them;
             * a new field must be added to both at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.description);
            }

            public RoleBean() {
            }

            /**
             * Protected, so it is reached only through CREATOR or a subclass; it reads the three
             * strings in the order writeToParcel wrote them.
             */
            protected RoleBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.description = in.readString();
            }

            /**
             * Android finds this public static field by name when it rebuilds a role from a
             * parcel, including when AuthUserBean reads its role field.
             */
            public static final Parcelable.Creator<RoleBean> CREATOR = new Parcelable.Creator<RoleBean>() {
                @Override
                public RoleBean createFromParcel(Parcel source) {
                    return new RoleBean(source);
                }

                @Override
                public RoleBean[] newArray(int size) {
                    return new RoleBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * The order here must match the Parcel constructor below value for value. role goes
         * through writeParcelable, which writes its class name before its contents and writes only
         * a marker when role is null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.password);
            dest.writeString(this.account);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.status);
            // flags are passed on unchanged, so the nested role is written with the same flags as
            // this bean.
            dest.writeParcelable(this.role, flags);
            dest.writeLong(this.createTime);
            dest.writeString(this.modifyTime);
            dest.writeString(this.userType);
            dest.writeString(this.relateId);
            dest.writeString(this.lastLoginIp);
            dest.writeString(this.lastLoginTime);
            dest.writeInt(this.pwdErrorCount);
            dest.writeInt(this.sex);
            dest.writeString(this.statusDisplay);
        }

        public AuthUserBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. Each readString or readInt takes the
         * next slot, so one missing or extra read shifts every value that follows.
         */
        protected AuthUserBean(Parcel in) {
            this.id = in.readString();
            this.password = in.readString();
            this.account = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.status = in.readString();
            // RoleBean's class loader is passed so the class name stored by writeParcelable can be
            // loaded; a null role comes back as null.
            this.role = in.readParcelable(RoleBean.class.getClassLoader());
            this.createTime = in.readLong();
            this.modifyTime = in.readString();
            this.userType = in.readString();
            this.relateId = in.readString();
            this.lastLoginIp = in.readString();
            this.lastLoginTime = in.readString();
            this.pwdErrorCount = in.readInt();
            this.sex = in.readInt();
            this.statusDisplay = in.readString();
        }

        /**
         * LoginUser's Parcel constructor reaches this field through readParcelable when it
         * rebuilds authUser; newArray only allocates and leaves each slot null.
         */
        public static final Parcelable.Creator<AuthUserBean> CREATOR = new Parcelable.Creator<AuthUserBean>() {
            @Override
            public AuthUserBean createFromParcel(Parcel source) {
                return new AuthUserBean(source);
            }

            @Override
            public AuthUserBean[] newArray(int size) {
                return new AuthUserBean[size];
            }
        };
    }

    /**
     * Shape of the nested authUserExtend object. up() and uppp() copy ten of its fields (shId to
     * state) and skip id and account.
     */
    public static class AuthUserExtendBean implements Parcelable {

        @SerializedName("id")
        private String id;
        @SerializedName("shId")
        private String shId;
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("weiXinOpenId")
        private String weiXinOpenId;
        @SerializedName("city")
        private String city;
        @SerializedName("photo")
        private String photo;
        @SerializedName("realName")
        private String realName;
        /**
         * Parsed and parcelled, but neither copy method reads it; LoginUser.account is taken from
         * authUser instead.
         */
        @SerializedName("account")
        private String account;
        @SerializedName("auditPerson")
        private String auditPerson;
        @SerializedName("businessId")
        private String businessId;
        @SerializedName("defaultUserState")
        private int defaultUserState;
        @SerializedName("state")
        private String state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShId() {
            return shId;
        }

        public void setShId(String shId) {
            this.shId = shId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getWeiXinOpenId() {
            return weiXinOpenId;
        }

        public void setWeiXinOpenId(String weiXinOpenId) {
            this.weiXinOpenId = weiXinOpenId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAuditPerson() {
            return auditPerson;
        }

        public void setAuditPerson(String auditPerson) {
            this.auditPerson = auditPerson;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public int getDefaultUserState() {
            return defaultUserState;
        }

        public void setDefaultUserState(int defaultUserState) {
            this.defaultUserState = defaultUserState;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * account is written between realName and auditPerson, although its accessors are declared
         * last; the Parcel constructor follows this write order, not the order in which the
         * members are declared.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.shId);
            dest.writeString(this.shopId);
            dest.writeString(this.weiXinOpenId);
            dest.writeString(this.city);
            dest.writeString(this.photo);
            dest.writeString(this.realName);
            dest.writeString(this.account);
            dest.writeString(this.auditPerson);
            dest.writeString(this.businessId);
            dest.writeInt(this.defaultUserState);
            dest.writeString(this.state);
        }

        public AuthUserExtendBean() {
        }

        /**
         * Mirrors writeToParcel one value at a time, including account in eighth place and
         * defaultUserState as the only int.
         */
        protected AuthUserExtendBean(Parcel in) {
            this.id = in.readString();
            this.shId = in.readString();
            this.shopId = in.readString();
            this.weiXinOpenId = in.readString();
            this.city = in.readString();
            this.photo = in.readString();
            this.realName = in.readString();
            this.account = in.readString();
            this.auditPerson = in.readString();
            this.businessId = in.readString();
            this.defaultUserState = in.readInt();
            this.state = in.readString();
        }

        /**
         * Used by readParcelable in LoginUser's Parcel constructor to rebuild authUserExtend from
         * the class name stored in the parcel.
         */
        public static final Parcelable.Creator<AuthUserExtendBean> CREATOR = new Parcelable.Creator<AuthUserExtendBean>() {
            @Override
            public AuthUserExtendBean createFromParcel(Parcel source) {
                return new AuthUserExtendBean(source);
            }

            @Override
            public AuthUserExtendBean[] newArray(int size) {
                return new AuthUserExtendBean[size];
            }
        };
    }

    /**
     * A separate type from AuthUserBean.RoleBean, with a menu key the nested one lacks;
     * AuthUserBean.role does not hold this type, because the nested RoleBean is the one in scope
     * there.
     */
    public static class RoleBean implements Parcelable {

        /**
         * Gson fills idX from the id key and nameX from the name key; the Java field names differ
         * from the JSON keys.
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("name")
        private String nameX;
        /**
         * A plain String here; any structure inside the menu value stays as text.
         */
        @SerializedName("menu")
        private String menu;
        @SerializedName("description")
        private String description;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public String getMenu() {
            return menu;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Four strings in the order idX, nameX, menu, description, matched by the Parcel
         * constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.idX);
            dest.writeString(this.nameX);
            dest.writeString(this.menu);
            dest.writeString(this.description);
        }

        public RoleBean() {
        }

        /**
         * Reads the four strings back in writeToParcel's order.
         */
        protected RoleBean(Parcel in) {
            this.idX = in.readString();
            this.nameX = in.readString();
            this.menu = in.readString();
            this.description = in.readString();
        }

        public static final Parcelable.Creator<RoleBean> CREATOR = new Parcelable.Creator<RoleBean>() {
            @Override
            public RoleBean createFromParcel(Parcel source) {
                return new RoleBean(source);
            }

            @Override
            public RoleBean[] newArray(int size) {
                return new RoleBean[size];
            }
        };
    }

    /**
     * Returns 0: like the nested beans, the parcel here holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes isVisitor and the two nested beans first, then every flat field. The Parcel
     * constructor reads the same sequence, so a field added, removed or retyped on one side must
     * be changed on the other at the same position, or every later value is read from the wrong
     * slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isVisitor);
        // writeParcelable writes only a null marker when authUser is null, which is the case on an
        // object filled by up() or uppp(), because those methods never set authUser on the target.
        dest.writeParcelable(this.authUser, flags);
        dest.writeParcelable(this.authUserExtend, flags);
        dest.writeString(this.id);
        dest.writeString(this.password);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.status);
        dest.writeLong(this.createTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.userType);
        dest.writeString(this.relateId);
        dest.writeString(this.lastLoginIp);
        dest.writeString(this.lastLoginTime);
        dest.writeInt(this.pwdErrorCount);
        dest.writeInt(this.sex);
        dest.writeString(this.statusDisplay);
        dest.writeString(this.shId);
        dest.writeString(this.shopId);
        dest.writeString(this.weiXinOpenId);
        dest.writeString(this.city);
        dest.writeString(this.photo);
        dest.writeString(this.realName);
        dest.writeString(this.auditPerson);
        dest.writeString(this.businessId);
        dest.writeInt(this.defaultUserState);
        dest.writeString(this.state);
        // Each boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // for any non-zero byte.
        dest.writeByte(this.isLocalLogo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocalMerchant ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isService);
        dest.writeInt(this.loginCount);
        dest.writeString(this.loginTime);
        dest.writeInt(this.merchantId);
        dest.writeString(this.merchantState);
        dest.writeString(this.sysToken);
        dest.writeString(this.merchantLogo);
        dest.writeString(this.merchantName);
        dest.writeInt(this.teaBeans);
        dest.writeString(this.loginUserType);
        dest.writeDouble(this.balance);
        dest.writeInt(this.orderAllCount);
        dest.writeFloat(this.orderSuccessCount);
        dest.writeString(this.payPassword);
        dest.writeInt(this.accCount);
        dest.writeInt(this.appLoginCount);
        dest.writeString(this.appLoginTime);
        // pic is written on its own, apart from photo, so both values survive the round trip even
        // though getPic() returns photo.
        dest.writeString(this.pic);
        dest.writeInt(this.roleId);
        dest.writeInt(this.saasOperatorId);
        dest.writeFloat(this.salesmanPercentage);
        dest.writeString(this.cTeamStatus);
        dest.writeString(this.joinStatus);
        // writeStringList accepts a null list and marks it as null, so picList can be parcelled
        // before it has ever been set.
        dest.writeStringList(this.picList);
        dest.writeString(this.pushToken);
    }

    /**
     * Sets every flat field in the parcel's order except picList, and leaves authUser,
     * authUserExtend and picList null. Many String parameters sit next to each other, so two
     * swapped arguments still compile and simply put values into the wrong fields.
     */
    public LoginUser(int isVisitor, String id, String password, String account, String name, String phone, String status, long createTime, String modifyTime, String userType, String relateId, String lastLoginIp, String lastLoginTime, int pwdErrorCount, int sex, String statusDisplay, String shId, String shopId, String weiXinOpenId, String city, String photo, String realName, String auditPerson, String businessId, int defaultUserState, String state, boolean isLocalLogo, boolean isLocalMerchant, int isService, int loginCount, String loginTime, int merchantId, String merchantState, String sysToken, String merchantLogo, String merchantName, int teaBeans, String loginUserType, double balance, int orderAllCount, float orderSuccessCount, String payPassword, int accCount, int appLoginCount, String appLoginTime, String pic, int roleId, int saasOperatorId, float salesmanPercentage, String cTeamStatus, String joinStatus, String pushToken) {
        this.isVisitor = isVisitor;
        this.id = id;
        this.password = password;
        this.account = account;
        this.name = name;
        this.phone = phone;
        this.status = status;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.userType = userType;
        this.relateId = relateId;
        this.lastLoginIp = lastLoginIp;
        this.lastLoginTime = lastLoginTime;
        this.pwdErrorCount = pwdErrorCount;
        this.sex = sex;
        this.statusDisplay = statusDisplay;
        this.shId = shId;
        this.shopId = shopId;
        this.weiXinOpenId = weiXinOpenId;
        this.city = city;
        this.photo = photo;
        this.realName = realName;
        this.auditPerson = auditPerson;
        this.businessId = businessId;
        this.defaultUserState = defaultUserState;
        this.state = state;
        this.isLocalLogo = isLocalLogo;
        this.isLocalMerchant = isLocalMerchant;
        this.isService = isService;
        this.loginCount = loginCount;
        this.loginTime = loginTime;
        this.merchantId = merchantId;
        this.merchantState = merchantState;
        this.sysToken = sysToken;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.teaBeans = teaBeans;
        this.loginUserType = loginUserType;
        this.balance = balance;
        this.orderAllCount = orderAllCount;
        this.orderSuccessCount = orderSuccessCount;
        this.payPassword = payPassword;
        this.accCount = accCount;
        this.appLoginCount = appLoginCount;
        this.appLoginTime = appLoginTime;
        this.pic = pic;
        this.roleId = roleId;
        this.saasOperatorId = saasOperatorId;
        this.salesmanPercentage = salesmanPercentage;
        this.cTeamStatus = cTeamStatus;
        this.joinStatus = joinStatus;
        this.pushToken = pushToken;
    }

    /**
     * Reads in the order writeToParcel wrote; CREATOR calls it, and the object it builds starts
     * from default field values.
     */
    protected LoginUser(Parcel in) {
        this.isVisitor = in.readInt();
        // Each nested bean is read with its own class's loader so that the class names stored by
        // writeParcelable can be loaded; a bean that was null when written comes back null.
        this.authUser = in.readParcelable(AuthUserBean.class.getClassLoader());
        this.authUserExtend = in.readParcelable(AuthUserExtendBean.class.getClassLoader());
        this.id = in.readString();
        this.password = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.status = in.readString();
        this.createTime = in.readLong();
        this.modifyTime = in.readString();
        this.userType = in.readString();
        this.relateId = in.readString();
        this.lastLoginIp = in.readString();
        this.lastLoginTime = in.readString();
        this.pwdErrorCount = in.readInt();
        this.sex = in.readInt();
        this.statusDisplay = in.readString();
        this.shId = in.readString();
        this.shopId = in.readString();
        this.weiXinOpenId = in.readString();
        this.city = in.readString();
        this.photo = in.readString();
        this.realName = in.readString();
        this.auditPerson = in.readString();
        this.businessId = in.readString();
        this.defaultUserState = in.readInt();
        this.state = in.readString();
        // Any non-zero byte gives true, matching the 1/0 bytes written for isLocalLogo and
        // isLocalMerchant.
        this.isLocalLogo = in.readByte() != 0;
        this.isLocalMerchant = in.readByte() != 0;
        this.isService = in.readInt();
        this.loginCount = in.readInt();
        this.loginTime = in.readString();
        this.merchantId = in.readInt();
        this.merchantState = in.readString();
        this.sysToken = in.readString();
        this.merchantLogo = in.readString();
        this.merchantName = in.readString();
        this.teaBeans = in.readInt();
        this.loginUserType = in.readString();
        this.balance = in.readDouble();
        this.orderAllCount = in.readInt();
        this.orderSuccessCount = in.readFloat();
        this.payPassword = in.readString();
        this.accCount = in.readInt();
        this.appLoginCount = in.readInt();
        this.appLoginTime = in.readString();
        this.pic = in.readString();
        this.roleId = in.readInt();
        this.saasOperatorId = in.readInt();
        this.salesmanPercentage = in.readFloat();
        this.cTeamStatus = in.readString();
        this.joinStatus = in.readString();
        // createStringArrayList returns a new ArrayList filled with the strings, or null if
        // writeStringList wrote a null list.
        this.picList = in.createStringArrayList();
        this.pushToken = in.readString();
    }

    /**
     * Android looks up this field by name whenever a LoginUser is read from a parcel, such as an
     * Intent extra or a Bundle; newArray only allocates and leaves each slot null.
     */
    public static final Parcelable.Creator<LoginUser> CREATOR = new Parcelable.Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel source) {
            return new LoginUser(source);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };
}
