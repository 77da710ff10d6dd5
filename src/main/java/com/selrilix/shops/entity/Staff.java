/*
 * Maps one staff member from JSON onto a bean that can also travel through a Parcel, along with a
 * paged Result wrapper. writeToParcel and the Parcel constructor read and write the same seventeen
 * server fields and the isSelected flag in one fixed order. Result writes its Staff list through
 * Staff's own CREATOR and then two record counts. isSelected has no SerializedName, so Gson maps
 * it by its field name, and setSelected can change it afterwards for local use.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Staff  implements Parcelable {

    @SerializedName("receptionPer")
    private String receptionPer;
    @SerializedName("wxAccount")
    private String wxAccount;
    @SerializedName("signature")
    private String signature;
    @SerializedName("city")
    private String city;
    @SerializedName("achievement")
    private String achievement;
    @SerializedName("newPer")
    private String newPer;
    @SerializedName("sex")
    private String sex;
    @SerializedName("nikename")
    private String nikename;
    @SerializedName("photo")
    private String photo;
    @SerializedName("wxQrcode")
    private String wxQrcode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("account")
    private String account;
    @SerializedName("state")
    private int state = 0;
    @SerializedName("roleName")
    private String roleName;
    /**
     * Unlike the other fields it has no JSON key annotation, yet it is still parcelled, so the
     * flag survives a Parcel round trip along with the server data.
     */
    private boolean isSelected;


    public String getAccount() {
        return account;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewPer() {
        return newPer;
    }

    public String getNikename() {
        return nikename;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReceptionPer() {
        return receptionPer;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getState() {
        return state;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public String getWxQrcode() {
        return wxQrcode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPer(String newPer) {
        this.newPer = newPer;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReceptionPer(String receptionPer) {
        this.receptionPer = receptionPer;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public void setWxQrcode(String wxQrcode) {
        this.wxQrcode = wxQrcode;
    }

    public Staff() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seventeen values precede the flag: fifteen strings, then state as an int, then roleName.
        // The Parcel constructor must read them with the same calls in the same order.
        dest.writeString(this.receptionPer);
        dest.writeString(this.wxAccount);
        dest.writeString(this.signature);
        dest.writeString(this.city);
        dest.writeString(this.achievement);
        dest.writeString(this.newPer);
        dest.writeString(this.sex);
        dest.writeString(this.nikename);
        dest.writeString(this.photo);
        dest.writeString(this.wxQrcode);
        dest.writeString(this.phone);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.account);
        dest.writeInt(this.state);
        dest.writeString(this.roleName);
        // A Parcel written this way has no boolean call of its own, so the flag goes as one byte,
        // 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected Staff(Parcel in) {
        this.receptionPer = in.readString();
        this.wxAccount = in.readString();
        this.signature = in.readString();
        this.city = in.readString();
        this.achievement = in.readString();
        this.newPer = in.readString();
        this.sex = in.readString();
        this.nikename = in.readString();
        this.photo = in.readString();
        this.wxQrcode = in.readString();
        this.phone = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
        this.id = in.readString();
        this.account = in.readString();
        this.state = in.readInt();
        this.roleName = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };

    /**
     * Holds one page of Staff rows as Gson reads them, and can go through a Parcel as well.
     */
    public static class Result implements Parcelable {
        public List<Staff> aaData;
        public int iTotalRecords;
        public int iTotalDisplayRecords;

        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes each Staff through its writeToParcel with no class name, so
            // reading needs the matching Staff.CREATOR. A null list is written as a length of -1
            // and read back as null.
            dest.writeTypedList(this.aaData);
            dest.writeInt(this.iTotalRecords);
            dest.writeInt(this.iTotalDisplayRecords);
        }

        protected Result(Parcel in) {
            // Reads the list before the two ints because writeToParcel wrote it first; reversing
            // either side would read list bytes as counts.
            this.aaData = in.createTypedArrayList(Staff.CREATOR);
            this.iTotalRecords = in.readInt();
            this.iTotalDisplayRecords = in.readInt();
        }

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
