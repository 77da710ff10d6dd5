/*
 * Holds what a user enters when creating a team and lets the form travel between Android
 * components as a Parcelable. The entries are names, a type code, identity and company numbers
 * with their image references, a store name, region parts and an address. Setters fill the form
 * and getters read it back, and getAreaStr joins the three region parts into one display string.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and the
 * platform uses the CREATOR field to rebuild instances.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateTeamForm implements Parcelable {

    private String name;
    private int type;
    private String principal;
    private String idcardNo;
    private String idcardImg;
    private String companyNo;
    private String companyImg;
    private String storeName;
    /**
     * Region parts start as empty strings, so getAreaStr on a fresh form yields an empty string
     * rather than text containing null; a setter given null removes this for that part, and the
     * part then concatenates as the text null.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String address;
    private String addressCode;
    private String idcardFront;
    private String idcardReverse;


    public CreateTeamForm() {
    }

    public String getAddress() {
        return address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getArea() {
        return area;
    }

    /**
     * Plain concatenation with no separator: province A, city B and area C give ABC, and an unset
     * part adds nothing because of the empty defaults.
     */
    public String getAreaStr() {
        return province + city + area;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardImg() {
        return idcardImg;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIdcardReverse() {
        return idcardReverse;
    }

    public String getName() {
        return name;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getProvince() {
        return province;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setIdcardImg(String idcardImg) {
        this.idcardImg = idcardImg;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setIdcardReverse(String idcardReverse) {
        this.idcardReverse = idcardReverse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: the Parcel constructor reads the same fields in
        // the same sequence, so adding or moving a field requires changing both methods together,
        // otherwise values land in the wrong fields.
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.principal);
        dest.writeString(this.idcardNo);
        dest.writeString(this.idcardImg);
        dest.writeString(this.companyNo);
        dest.writeString(this.companyImg);
        dest.writeString(this.storeName);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.addressCode);
        dest.writeString(this.idcardFront);
        dest.writeString(this.idcardReverse);
    }

    /**
     * Rebuilds a form by reading values in exactly the order writeToParcel wrote them; a region
     * part written as empty comes back empty, and one written as null comes back null.
     */
    protected CreateTeamForm(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.principal = in.readString();
        this.idcardNo = in.readString();
        this.idcardImg = in.readString();
        this.companyNo = in.readString();
        this.companyImg = in.readString();
        this.storeName = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.addressCode = in.readString();
        this.idcardFront = in.readString();
        this.idcardReverse = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate forms from a Parcel, and newArray
     * supplies correctly typed arrays when forms are parceled as arrays.
     */
    public static final Creator<CreateTeamForm> CREATOR = new Creator<CreateTeamForm>() {
        @Override
        public CreateTeamForm createFromParcel(Parcel source) {
            return new CreateTeamForm(source);
        }

        @Override
        public CreateTeamForm[] newArray(int size) {
            return new CreateTeamForm[size];
        }
    };
}
