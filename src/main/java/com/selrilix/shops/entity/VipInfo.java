/*
 * Models a shop member as parsed from JSON through Gson SerializedName keys, and carried between
 * Android components as a Parcelable or by Java serialization. The nested ShopMemberEntityBean
 * holds the member's per-shop record: when it is present, getGradeIdx and getGradeName read the
 * grade from it instead of from the outer fields, while every other getter returns the outer
 * value. Result wraps one page of members with a page count and page number, and uses
 * VipInfo.CREATOR to rebuild each entry. Both Parcel round trips depend on the write and read
 * sequences matching field for field.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable and Parcelable give two independent transfer paths; Java serialization also needs
 * ShopMemberEntityBean to be Serializable, which it is, because the outer object holds a reference
 * to it.
 */
public class VipInfo implements Serializable, Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("businessId")
    private String businessId;
    @SerializedName("shId")
    private String shId;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("account")
    private String account;
    @SerializedName("name")
    private String name;
    @SerializedName("realName")
    private String realName;
    @SerializedName("password")
    private String password;
    @SerializedName("phone")
    private String phone;
    @SerializedName("photo")
    private String photo;
    @SerializedName("pid")
    private String pid;
    /**
     * The JSON key real_Name fills this public field, separately from realName, which the key
     * realName fills; both may be set, and getDisName looks only at realName.
     */
    @SerializedName("real_Name")
    public  String realNamex;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gradeName")
    private String gradeName;
    /**
     * The JSON key gradeId lands in gradeIdx, which is only a fallback: getGradeIdx returns the
     * nested bean's gradeId whenever shopMemberEntity is non-null.
     */
    @SerializedName("gradeId")
    private String gradeIdx;
    @SerializedName("sex")
    private String sex;
    @SerializedName("weiXinOpenId")
    private String weiXinOpenId;
    @SerializedName("state")
    private String state;
    @SerializedName("createTime")
    private String createTime;
    /**
     * orderCount, orderSum and the statistics that follow are parcelled in this declaration order,
     * mixing int and double calls, so their Java types must stay in step with the Parcel calls.
     */
    @SerializedName("orderCount")
    private int orderCount;
    @SerializedName("orderSum")
    private double orderSum;
    @SerializedName("cumulativeIntegral")
    private int cumulativeIntegral;
    @SerializedName("wxNumber")
    private String wxNumber;
    @SerializedName("lastOrderTime")
    private String lastOrderTime;
    @SerializedName("maxOrderAmount")
    private double maxOrderAmount;
    @SerializedName("countPerMonth")
    private double countPerMonth;
    @SerializedName("countGoodsCategory")
    private int countGoodsCategory;
    /**
     * Optional nested record; when the JSON omits it the field stays null, and the grade getters
     * then use their outer fallbacks.
     */
    @SerializedName("shopMemberEntity")
    private ShopMemberEntityBean shopMemberEntity;
    @SerializedName("letter")
    private String letter;
    @SerializedName("curIntegral")
    private int curIntegral;
    /**
     * The key wx_Number fills this public field, while the key wxNumber fills wxNumber; they are
     * distinct values with separate getters.
     */
    @SerializedName("wx_Number")
    public String mWxNumber;

    public String getAccount() {
        return account;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCountGoodsCategory() {
        return countGoodsCategory;
    }

    public double getCountPerMonth() {
        return countPerMonth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCumulativeIntegral() {
        return cumulativeIntegral;
    }

    public int getCurIntegral() {
        return curIntegral;
    }

    /**
     * Returns realName unless TextUtils.isEmpty finds it null or zero-length, and otherwise falls
     * back to name without checking it. Example: realName null with name "abc" gives "abc";
     * realName " " is not empty, so the single space is returned; if both are null the result is
     * null.
     */
    public String getDisName() {
        if ( !TextUtils.isEmpty(realName)){
            return realName;
        }
        return name;
    }

    /**
     * The nested bean wins whenever it exists, even if its gradeId is null. With shopMemberEntity
     * set, its gradeId null and gradeIdx "3", this returns null, not "3".
     */
    public String getGradeIdx() {
        if ( getShopMemberEntity()!=null)
            return getShopMemberEntity().getGradeId();
        return gradeIdx;
    }

    /**
     * Uses the same precedence as getGradeIdx: a present bean's gradeName is returned even when it
     * is null or empty, and the outer gradeName is used only when the bean is null.
     */
    public String getGradeName() {
        if ( getShopMemberEntity()!=null)
            return getShopMemberEntity().getGradeName();
        return gradeName;
    }

    public String getId() {
        return id;
    }

    public String getLastOrderTime() {
        return lastOrderTime;
    }

    public String getLetter() {
        return letter;
    }

    public double getMaxOrderAmount() {
        return maxOrderAmount;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike the grade getters, the order statistics come only from the outer fields, even though
     * ShopMemberEntityBean carries its own orderCount, orderSum and similar values that may
     * differ.
     */
    public int getOrderCount() {
        return orderCount;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPid() {
        return pid;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNamex() {
        return realNamex;
    }

    public String getSex() {
        return sex;
    }

    public String getShId() {
        return shId;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Returns the field itself, so changes made through the returned bean also change what the
     * grade getters return.
     */
    public ShopMemberEntityBean getShopMemberEntity() {
        return shopMemberEntity;
    }

    public String getState() {
        return state;
    }

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public String getmWxNumber() {
        return mWxNumber;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCountGoodsCategory(int countGoodsCategory) {
        this.countGoodsCategory = countGoodsCategory;
    }

    public void setCountPerMonth(double countPerMonth) {
        this.countPerMonth = countPerMonth;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCumulativeIntegral(int cumulativeIntegral) {
        this.cumulativeIntegral = cumulativeIntegral;
    }

    public void setCurIntegral(int curIntegral) {
        this.curIntegral = curIntegral;
    }

    /**
     * Changes only the fallback: while shopMemberEntity is non-null, getGradeIdx keeps returning
     * the bean's gradeId, so a caller who wants this value seen must also update or clear the
     * bean.
     */
    public void setGradeIdx(String gradeIdx) {
        this.gradeIdx = gradeIdx;
    }

    /**
     * The same applies as for setGradeIdx: while a bean is present, getGradeName ignores the value
     * set here.
     */
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastOrderTime(String lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setMaxOrderAmount(double maxOrderAmount) {
        this.maxOrderAmount = maxOrderAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderSum(double orderSum) {
        this.orderSum = orderSum;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNamex(String realNamex) {
        this.realNamex = realNamex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Passing null here makes getGradeIdx and getGradeName fall back to the outer gradeIdx and
     * gradeName fields.
     */
    public void setShopMemberEntity(ShopMemberEntityBean shopMemberEntity) {
        this.shopMemberEntity = shopMemberEntity;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWeiXinOpenId(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public void setmWxNumber(String mWxNumber) {
        this.mWxNumber = mWxNumber;
    }
    /**
     * Holds per-shop membership data: its own ids, grade, balances, order statistics and login
     * details. It is parcelled field by field in declaration order and rebuilt through its own
     * CREATOR when VipInfo reads it back.
     */
    public static class ShopMemberEntityBean implements Serializable, Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("businessId")
        private String businessId;
        /**
         * createTime is a long here but a String on VipInfo, so values with the same name do not
         * share a type and cannot be copied across directly.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("cumulativeIntegral")
        private int cumulativeIntegral;
        @SerializedName("curIntegral")
        private int curIntegral;
        @SerializedName("description")
        private String description;
        @SerializedName("gradeId")
        private String gradeId;
        @SerializedName("memberId")
        private String memberId;
        @SerializedName("shId")
        private String shId;
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("staffId")
        private String staffId;
        @SerializedName("addressCode")
        private String addressCode;
        @SerializedName("address")
        private String address;
        @SerializedName("state")
        private String state;
        /**
         * asCash, asCashFree and cash are three separate doubles with only getters and setters;
         * nothing in this class combines them.
         */
        @SerializedName("asCash")
        private double asCash;
        @SerializedName("asCashFree")
        private double asCashFree;
        @SerializedName("cash")
        private double cash;
        @SerializedName("orderCount")
        private int orderCount;
        @SerializedName("orderSum")
        private double orderSum;
        @SerializedName("lastOrderTime")
        private String lastOrderTime;
        @SerializedName("maxOrderAmount")
        private double maxOrderAmount;
        @SerializedName("countPerMonth")
        private double countPerMonth;
        @SerializedName("countGoodsCategory")
        private int countGoodsCategory;
        @SerializedName("photo")
        private String photo;
        @SerializedName("loginTime")
        private String loginTime;
        @SerializedName("lastLoginTime")
        private String lastLoginTime;
        @SerializedName("loginCount")
        private int loginCount;
        @SerializedName("gradeName")
        private String gradeName;
        /**
         * Public and also exposed through a getter and setter; it is parcelled last, after
         * gradeName.
         */
        @SerializedName("loginTimeStr")
        public String loginTimeStr;

        public String getAddress() {
            return address;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public double getAsCash() {
            return asCash;
        }

        public double getAsCashFree() {
            return asCashFree;
        }

        public String getBusinessId() {
            return businessId;
        }

        public double getCash() {
            return cash;
        }

        public int getCountGoodsCategory() {
            return countGoodsCategory;
        }

        public double getCountPerMonth() {
            return countPerMonth;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCumulativeIntegral() {
            return cumulativeIntegral;
        }

        public int getCurIntegral() {
            return curIntegral;
        }

        public String getDescription() {
            return description;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getId() {
            return id;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getLastOrderTime() {
            return lastOrderTime;
        }

        public int getLoginCount() {
            return loginCount;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getLoginTimeStr() {
            return loginTimeStr;
        }

        public double getMaxOrderAmount() {
            return maxOrderAmount;
        }

        public String getMemberId() {
            return memberId;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public double getOrderSum() {
            return orderSum;
        }

        public String getPhoto() {
            return photo;
        }

        public String getShId() {
            return shId;
        }

        public String getShopId() {
            return shopId;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getState() {
            return state;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public void setAsCash(double asCash) {
            this.asCash = asCash;
        }

        public void setAsCashFree(double asCashFree) {
            this.asCashFree = asCashFree;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setCountGoodsCategory(int countGoodsCategory) {
            this.countGoodsCategory = countGoodsCategory;
        }

        public void setCountPerMonth(double countPerMonth) {
            this.countPerMonth = countPerMonth;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCumulativeIntegral(int cumulativeIntegral) {
            this.cumulativeIntegral = cumulativeIntegral;
        }

        public void setCurIntegral(int curIntegral) {
            this.curIntegral = curIntegral;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLastOrderTime(String lastOrderTime) {
            this.lastOrderTime = lastOrderTime;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public void setLoginTimeStr(String loginTimeStr) {
            this.loginTimeStr = loginTimeStr;
        }

        public void setMaxOrderAmount(double maxOrderAmount) {
            this.maxOrderAmount = maxOrderAmount;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setOrderSum(double orderSum) {
            this.orderSum = orderSum;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setShId(String shId) {
            this.shId = shId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * The no-argument constructor is declared explicitly, because the protected Parcel
         * constructor removes the implicit default one that new ShopMemberEntityBean() needs.
         */
        public ShopMemberEntityBean() {
        }

        /**
         * Reads the 29 fields in exactly the order writeToParcel wrote them, with matching types:
         * long for createTime, int for counts and integrals, double for money and averages, and
         * string otherwise. Parcel has no field tags, so inserting, removing or retyping a field
         * on one side only shifts every later read and produces wrong values.
         */
        protected ShopMemberEntityBean(Parcel in) {
            id = in.readString();
            businessId = in.readString();
            createTime = in.readLong();
            cumulativeIntegral = in.readInt();
            curIntegral = in.readInt();
            description = in.readString();
            gradeId = in.readString();
            memberId = in.readString();
            shId = in.readString();
            shopId = in.readString();
            staffId = in.readString();
            addressCode = in.readString();
            address = in.readString();
            state = in.readString();
            asCash = in.readDouble();
            asCashFree = in.readDouble();
            cash = in.readDouble();
            orderCount = in.readInt();
            orderSum = in.readDouble();
            lastOrderTime = in.readString();
            maxOrderAmount = in.readDouble();
            countPerMonth = in.readDouble();
            countGoodsCategory = in.readInt();
            photo = in.readString();
            loginTime = in.readString();
            lastLoginTime = in.readString();
            loginCount = in.readInt();
            gradeName=in.readString();
            loginTimeStr = in.readString();
        }

        /**
         * Writes all 29 fields in declaration order, and does not use flags. Any new field must be
         * added here and in the Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(businessId);
            dest.writeLong(createTime);
            dest.writeInt(cumulativeIntegral);
            dest.writeInt(curIntegral);
            dest.writeString(description);
            dest.writeString(gradeId);
            dest.writeString(memberId);
            dest.writeString(shId);
            dest.writeString(shopId);
            dest.writeString(staffId);
            dest.writeString(addressCode);
            dest.writeString(address);
            dest.writeString(state);
            dest.writeDouble(asCash);
            dest.writeDouble(asCashFree);
            dest.writeDouble(cash);
            dest.writeInt(orderCount);
            dest.writeDouble(orderSum);
            dest.writeString(lastOrderTime);
            dest.writeDouble(maxOrderAmount);
            dest.writeDouble(countPerMonth);
            dest.writeInt(countGoodsCategory);
            dest.writeString(photo);
            dest.writeString(loginTime);
            dest.writeString(lastLoginTime);
            dest.writeInt(loginCount);
            dest.writeString(gradeName);
            dest.writeString(loginTimeStr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static final CREATOR by name to rebuild instances;
         * createFromParcel delegates to the protected constructor, and newArray allocates an array
         * of nulls for typed-array reads.
         */
        public static final Creator<ShopMemberEntityBean> CREATOR = new Creator<ShopMemberEntityBean>() {
            @Override
            public ShopMemberEntityBean createFromParcel(Parcel in) {
                return new ShopMemberEntityBean(in);
            }

            @Override
            public ShopMemberEntityBean[] newArray(int size) {
                return new ShopMemberEntityBean[size];
            }
        };
    }

    /**
     * Returns zero, so the parcel is not flagged as holding file descriptors; the nested bean's
     * describeContents also returns zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 31 fields in declaration order. The nested bean goes through writeParcelable,
     * which records its class name ahead of its fields and writes a null marker when the bean is
     * null, so a missing shopMemberEntity is kept as missing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.businessId);
        dest.writeString(this.shId);
        dest.writeString(this.shopId);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.realName);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.photo);
        dest.writeString(this.pid);
        dest.writeString(this.realNamex);
        dest.writeString(this.birthday);
        dest.writeString(this.gradeName);
        dest.writeString(this.gradeIdx);
        dest.writeString(this.sex);
        dest.writeString(this.weiXinOpenId);
        dest.writeString(this.state);
        dest.writeString(this.createTime);
        dest.writeInt(this.orderCount);
        dest.writeDouble(this.orderSum);
        dest.writeInt(this.cumulativeIntegral);
        dest.writeString(this.wxNumber);
        dest.writeString(this.lastOrderTime);
        dest.writeDouble(this.maxOrderAmount);
        dest.writeDouble(this.countPerMonth);
        dest.writeInt(this.countGoodsCategory);
        dest.writeParcelable(this.shopMemberEntity, flags);
        dest.writeString(this.letter);
        dest.writeInt(this.curIntegral);
        dest.writeString(this.mWxNumber);
    }

    /**
     * The public no-argument constructor is declared explicitly, because the protected Parcel
     * constructor removes the implicit default one.
     */
    public VipInfo() {
    }

    /**
     * Mirrors writeToParcel step for step: for example, orderCount is read with readInt right
     * after the nineteenth string, createTime, exactly where it was written. A read taken out of
     * step shifts every later field.
     */
    protected VipInfo(Parcel in) {
        this.id = in.readString();
        this.businessId = in.readString();
        this.shId = in.readString();
        this.shopId = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.realName = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.photo = in.readString();
        this.pid = in.readString();
        this.realNamex = in.readString();
        this.birthday = in.readString();
        this.gradeName = in.readString();
        this.gradeIdx = in.readString();
        this.sex = in.readString();
        this.weiXinOpenId = in.readString();
        this.state = in.readString();
        this.createTime = in.readString();
        this.orderCount = in.readInt();
        this.orderSum = in.readDouble();
        this.cumulativeIntegral = in.readInt();
        this.wxNumber = in.readString();
        this.lastOrderTime = in.readString();
        this.maxOrderAmount = in.readDouble();
        this.countPerMonth = in.readDouble();
        this.countGoodsCategory = in.readInt();
        // readParcelable reads the class name written earlier and resolves it with the bean's
        // class loader. It returns null when a null bean was written, and the grade getters then
        // use the outer fields.
        this.shopMemberEntity = in.readParcelable(ShopMemberEntityBean.class.getClassLoader());
        this.letter = in.readString();
        this.curIntegral = in.readInt();
        this.mWxNumber = in.readString();
    }

    /**
     * Android finds this field by name when a VipInfo is read as a Parcelable; Result also passes
     * it to createTypedArrayList.
     */
    public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel in) {
            return new VipInfo(in);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };

    /**
     * One page of members: list holds the entries, while totalPage and pageNo are kept as strings,
     * so numeric comparisons need parsing first. Unlike VipInfo, Result implements only
     * Parcelable.
     */
    public static class Result implements Parcelable {
        public List<VipInfo> list;
        public String totalPage;
        public String pageNo;

        public Result() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList writes the list size and then each VipInfo through its writeToParcel,
         * without class names, and writes -1 for a null list. totalPage and pageNo follow it, so
         * they must be read after the list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        /**
         * createTypedArrayList reads the size and returns null for -1; otherwise it builds each
         * entry with VipInfo.CREATOR, which is why the typed write without class names is enough.
         */
        protected Result(Parcel in) {
            this.list = in.createTypedArrayList(VipInfo.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        /**
         * Lets Android rebuild a Result from a Parcel through the protected constructor; newArray
         * serves array reads of Result.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
