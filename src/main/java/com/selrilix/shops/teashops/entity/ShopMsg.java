/*
 * Carries a shop's basic profile: three nested parts (other display details, legal permit details
 * and the entity record with address, state and timestamps) plus contract number, type text, start
 * and end dates and a QR code path. The @SerializedName annotations tie each field to a Gson JSON
 * key. It implements Android's Parcelable: writeToParcel flattens the fields in a fixed order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Each nested bean follows the same pattern, and ShopMsg writes them as nested Parcelables.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 商铺基本信息
 */
public class ShopMsg implements Parcelable {

    @SerializedName("other")
    private OtherBean other;
    @SerializedName("typeDis")
    private String typeDis;
    /**
     * Top-level startDate and endDate are Strings, while EntityBean.endDate is a long; each maps
     * from its own JSON key, so the two end dates are separate values of different types and no
     * parsing links them.
     */
    @SerializedName("endDate")
    private String endDate;
    /**
     * qrcodePath is stored as given; this class neither builds nor checks the path.
     */
    @SerializedName("qrcodePath")
    private String qrcodePath;
    @SerializedName("contractNo")
    private String contractNo;
    /**
     * Nested objects stay null when their JSON key is absent, so callers of getLegalPermit,
     * getEntity and getOther must handle null before reading their fields.
     */
    @SerializedName("legalPermit")
    private LegalPermitBean legalPermit;
    @SerializedName("entity")
    private EntityBean entity;
    @SerializedName("startDate")
    private String startDate;

    public String getContractNo() {
        return contractNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public LegalPermitBean getLegalPermit() {
        return legalPermit;
    }

    public OtherBean getOther() {
        return other;
    }

    public String getQrcodePath() {
        return qrcodePath;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTypeDis() {
        return typeDis;
    }

    /**
     * Setters replace the stored value with no checks; null is accepted and is later written to a
     * Parcel as a null string or null Parcelable.
     */
    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setLegalPermit(LegalPermitBean legalPermit) {
        this.legalPermit = legalPermit;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public void setQrcodePath(String qrcodePath) {
        this.qrcodePath = qrcodePath;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTypeDis(String typeDis) {
        this.typeDis = typeDis;
    }

    /**
     * Returns 0 because no field holds a file descriptor; the same holds for each nested bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values in a fixed order: other, typeDis, endDate, qrcodePath, contractNo,
     * legalPermit, entity, startDate. A Parcel stores no field names, so the protected constructor
     * must read in exactly this order; for example, swapping endDate and qrcodePath here alone
     * would make the reader put the QR path into endDate. The flags value is passed unchanged to
     * each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name ahead of its data and writes a
        // null marker when the field is null, so a missing nested bean comes back as null.
        dest.writeParcelable(this.other, flags);
        dest.writeString(this.typeDis);
        dest.writeString(this.endDate);
        dest.writeString(this.qrcodePath);
        dest.writeString(this.contractNo);
        dest.writeParcelable(this.legalPermit, flags);
        dest.writeParcelable(this.entity, flags);
        dest.writeString(this.startDate);
    }

    /**
     * No-arg constructor leaves every field null; Gson can use it when building instances, and
     * because a Parcel constructor is declared, Java would provide no implicit default without it.
     */
    public ShopMsg() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Each nested readParcelable
     * passes that bean's own class loader, which the Parcel uses to resolve the class named in the
     * data and find its CREATOR.
     */
    protected ShopMsg(Parcel in) {
        this.other = in.readParcelable(OtherBean.class.getClassLoader());
        this.typeDis = in.readString();
        this.endDate = in.readString();
        this.qrcodePath = in.readString();
        this.contractNo = in.readString();
        this.legalPermit = in.readParcelable(LegalPermitBean.class.getClassLoader());
        this.entity = in.readParcelable(EntityBean.class.getClassLoader());
        this.startDate = in.readString();
    }

    /**
     * Android needs a public static CREATOR on Parcelable types to rebuild them; createFromParcel
     * delegates to the protected constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<ShopMsg> CREATOR = new Parcelable.Creator<ShopMsg>() {
        @Override
        public ShopMsg createFromParcel(Parcel source) {
            return new ShopMsg(source);
        }

        @Override
        public ShopMsg[] newArray(int size) {
            return new ShopMsg[size];
        }
    };

    public static class OtherBean implements Parcelable{

        @SerializedName("id")
        private String id;
        @SerializedName("notice")
        private String notice;
        @SerializedName("viewTemplate")
        private String viewTemplate;
        @SerializedName("briefIntroduction")
        private String briefIntroduction;
        @SerializedName("brandId")
        private String brandId;
        @SerializedName("merId")
        private String merId;
        @SerializedName("subTitle")
        private String subTitle;
        @SerializedName("ruleId")
        private String ruleId;
        /**
         * photos is kept as one String; no splitting or parsing happens in this class.
         */
        @SerializedName("photos")
        private String photos;
        /**
         * circleNum is a primitive int, so it reads as 0 when the JSON key is missing, never as
         * null.
         */
        @SerializedName("circleNum")
        private int circleNum;
        @SerializedName("staffPhoto")
        private String staffPhoto;

        public String getBrandId() {
            return brandId;
        }

        public String getBriefIntroduction() {
            return briefIntroduction;
        }

        public int getCircleNum() {
            return circleNum;
        }

        public String getId() {
            return id;
        }

        public String getMerId() {
            return merId;
        }

        public String getNotice() {
            return notice;
        }

        public String getPhotos() {
            return photos;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getStaffPhoto() {
            return staffPhoto;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getViewTemplate() {
            return viewTemplate;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBriefIntroduction(String briefIntroduction) {
            this.briefIntroduction = briefIntroduction;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setStaffPhoto(String staffPhoto) {
            this.staffPhoto = staffPhoto;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setViewTemplate(String viewTemplate) {
            this.viewTemplate = viewTemplate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is id, notice, viewTemplate, briefIntroduction, brandId, merId, subTitle, ruleId,
         * photos, then circleNum as an int, then staffPhoto. The int sits tenth, so the
         * constructor's readInt must also be tenth; reading a string at that spot would misread
         * the data and shift staffPhoto.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.notice);
            dest.writeString(this.viewTemplate);
            dest.writeString(this.briefIntroduction);
            dest.writeString(this.brandId);
            dest.writeString(this.merId);
            dest.writeString(this.subTitle);
            dest.writeString(this.ruleId);
            dest.writeString(this.photos);
            dest.writeInt(this.circleNum);
            dest.writeString(this.staffPhoto);
        }

        /**
         * Keeps a no-arg path next to the Parcel constructor, with every String null and circleNum
         * 0.
         */
        public OtherBean() {
        }

        /**
         * Mirrors writeToParcel one value at a time; adding a field means adding one write and one
         * read at the same position in both methods.
         */
        protected OtherBean(Parcel in) {
            this.id = in.readString();
            this.notice = in.readString();
            this.viewTemplate = in.readString();
            this.briefIntroduction = in.readString();
            this.brandId = in.readString();
            this.merId = in.readString();
            this.subTitle = in.readString();
            this.ruleId = in.readString();
            this.photos = in.readString();
            this.circleNum = in.readInt();
            this.staffPhoto = in.readString();
        }

        /**
         * Used when ShopMsg's readParcelable has resolved OtherBean from the class name in the
         * Parcel, to rebuild the nested object.
         */
        public static final Parcelable.Creator<OtherBean> CREATOR = new Parcelable.Creator<OtherBean>() {
            @Override
            public OtherBean createFromParcel(Parcel source) {
                return new OtherBean(source);
            }

            @Override
            public OtherBean[] newArray(int size) {
                return new OtherBean[size];
            }
        };
    }

    public static class LegalPermitBean implements Parcelable {

        @SerializedName("id")
        private String id;
        @SerializedName("legalPerson")
        private String legalPerson;
        @SerializedName("businessLicense")
        private String businessLicense;
        @SerializedName("licenseNumber")
        private String licenseNumber;
        @SerializedName("legalPhone")
        private String legalPhone;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("permit")
        private String permit;
        @SerializedName("contact")
        private String contact;
        /**
         * Identity and contact fields are plain Strings with no format checks here, and they are
         * written to a Parcel unchanged.
         */
        @SerializedName("idCardNumber")
        private String idCardNumber;
        @SerializedName("idCardHead")
        private String idCardHead;
        @SerializedName("idCardBack")
        private String idCardBack;
        @SerializedName("phone")
        private String phone;

        public String getBusinessLicense() {
            return businessLicense;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact() {
            return contact;
        }

        public String getId() {
            return id;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public String getIdCardHead() {
            return idCardHead;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getLegalPhone() {
            return legalPhone;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getPermit() {
            return permit;
        }

        public String getPhone() {
            return phone;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdCardBack(String idCardBack) {
            this.idCardBack = idCardBack;
        }

        public void setIdCardHead(String idCardHead) {
            this.idCardHead = idCardHead;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setLegalPhone(String legalPhone) {
            this.legalPhone = legalPhone;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public void setPermit(String permit) {
            this.permit = permit;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all twelve strings in declaration order, id first and phone last; since every
         * entry is a string, an order slip would not fail at read time but would put one field's
         * value into another.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.legalPerson);
            dest.writeString(this.businessLicense);
            dest.writeString(this.licenseNumber);
            dest.writeString(this.legalPhone);
            dest.writeString(this.companyName);
            dest.writeString(this.permit);
            dest.writeString(this.contact);
            dest.writeString(this.idCardNumber);
            dest.writeString(this.idCardHead);
            dest.writeString(this.idCardBack);
            dest.writeString(this.phone);
        }

        public LegalPermitBean() {
        }

        /**
         * Reads the twelve strings in that same order, id first and phone last.
         */
        protected LegalPermitBean(Parcel in) {
            this.id = in.readString();
            this.legalPerson = in.readString();
            this.businessLicense = in.readString();
            this.licenseNumber = in.readString();
            this.legalPhone = in.readString();
            this.companyName = in.readString();
            this.permit = in.readString();
            this.contact = in.readString();
            this.idCardNumber = in.readString();
            this.idCardHead = in.readString();
            this.idCardBack = in.readString();
            this.phone = in.readString();
        }

        /**
         * Rebuilds a LegalPermitBean from a Parcel for ShopMsg's readParcelable; newArray returns
         * an array of nulls.
         */
        public static final Parcelable.Creator<LegalPermitBean> CREATOR = new Parcelable.Creator<LegalPermitBean>() {
            @Override
            public LegalPermitBean createFromParcel(Parcel source) {
                return new LegalPermitBean(source);
            }

            @Override
            public LegalPermitBean[] newArray(int size) {
                return new LegalPermitBean[size];
            }
        };
    }

    public static class EntityBean implements Parcelable {

        @SerializedName("id")
        private String id;
        @SerializedName("businessId")
        private String businessId;
        @SerializedName("shId")
        private String shId;
        @SerializedName("authUserId")
        private String authUserId;
        @SerializedName("name")
        private String name;
        @SerializedName("grade")
        private String grade;
        @SerializedName("managementMode")
        private String managementMode;
        @SerializedName("icon")
        private String icon;
        @SerializedName("type")
        private String type;
        @SerializedName("state")
        private String state;
        @SerializedName("auditPerson")
        private String auditPerson;
        /**
         * createTime, modifyTime and endDate are primitive longs, so a missing JSON key leaves 0;
         * their unit is not fixed in this class, and no conversion happens here.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("modifyUserId")
        private String modifyUserId;
        @SerializedName("modifyTime")
        private long modifyTime;
        @SerializedName("endDate")
        private long endDate;
        @SerializedName("addressCode")
        private String addressCode;
        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        /**
         * longitude and latitude are kept as Strings; callers must parse them before any numeric
         * use and handle a null or non-numeric value there.
         */
        @SerializedName("longitude")
        private String longitude;
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("addressCodeDisplay")
        private String addressCodeDisplay;

        public String getAddress() {
            return address;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public String getAddressCodeDisplay() {
            return addressCodeDisplay;
        }

        public String getAuditPerson() {
            return auditPerson;
        }

        public String getAuthUserId() {
            return authUserId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getGrade() {
            return grade;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getManagementMode() {
            return managementMode;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getShId() {
            return shId;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public void setAddressCodeDisplay(String addressCodeDisplay) {
            this.addressCodeDisplay = addressCodeDisplay;
        }

        public void setAuditPerson(String auditPerson) {
            this.auditPerson = auditPerson;
        }

        public void setAuthUserId(String authUserId) {
            this.authUserId = authUserId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setManagementMode(String managementMode) {
            this.managementMode = managementMode;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setShId(String shId) {
            this.shId = shId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twenty-one values in declaration order. The longs sit at positions 12
         * (createTime), 14 (modifyTime) and 15 (endDate), with modifyUserId as a string between
         * the first two; the constructor must call readLong at exactly those positions, or every
         * later field comes from the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.businessId);
            dest.writeString(this.shId);
            dest.writeString(this.authUserId);
            dest.writeString(this.name);
            dest.writeString(this.grade);
            dest.writeString(this.managementMode);
            dest.writeString(this.icon);
            dest.writeString(this.type);
            dest.writeString(this.state);
            dest.writeString(this.auditPerson);
            dest.writeLong(this.createTime);
            dest.writeString(this.modifyUserId);
            dest.writeLong(this.modifyTime);
            dest.writeLong(this.endDate);
            dest.writeString(this.addressCode);
            dest.writeString(this.address);
            dest.writeString(this.phone);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeString(this.addressCodeDisplay);
        }

        /**
         * Strings start null and the three longs start at 0.
         */
        public EntityBean() {
        }

        /**
         * Reads the values back in writeToParcel's order; for example the 13th read is
         * modifyUserId via readString, and the 14th and 15th are modifyTime and endDate via
         * readLong.
         */
        protected EntityBean(Parcel in) {
            this.id = in.readString();
            this.businessId = in.readString();
            this.shId = in.readString();
            this.authUserId = in.readString();
            this.name = in.readString();
            this.grade = in.readString();
            this.managementMode = in.readString();
            this.icon = in.readString();
            this.type = in.readString();
            this.state = in.readString();
            this.auditPerson = in.readString();
            this.createTime = in.readLong();
            this.modifyUserId = in.readString();
            this.modifyTime = in.readLong();
            this.endDate = in.readLong();
            this.addressCode = in.readString();
            this.address = in.readString();
            this.phone = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.addressCodeDisplay = in.readString();
        }

        /**
         * Lets ShopMsg's readParcelable rebuild the nested EntityBean; newArray allocates a
         * null-filled array of the given size.
         */
        public static final Parcelable.Creator<EntityBean> CREATOR = new Parcelable.Creator<EntityBean>() {
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            @Override
            public EntityBean[] newArray(int size) {
                return new EntityBean[size];
            }
        };
    }
}
