/*
 * Carries two integer counts, memberCount and memberCountByTime. Gson reads them from JSON through
 * their SerializedName keys, and the class is passed between Android components as a Parcelable
 * that writes and reads both ints in a fixed order.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberCountBean implements Parcelable {

    @SerializedName("memberCountByTime")
    private int memberCountByTime;
    @SerializedName("memberCount")
    private int memberCount;

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberCountByTime() {
        return memberCountByTime;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberCountByTime(int memberCountByTime) {
        this.memberCountByTime = memberCountByTime;
    }


    /**
     *  以下是序列化操作
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // memberCountByTime is written first and memberCount second. Both are ints, so changing
        // the order in only one of writeToParcel or the constructor would not fail; it would
        // exchange the two values.
        dest.writeInt(this.memberCountByTime);
        dest.writeInt(this.memberCount);
    }

    /**
     * The empty constructor lets Gson and callers create an instance with both counts at 0 before
     * filling them.
     */
    public MemberCountBean() {
    }

    protected MemberCountBean(Parcel in) {
        this.memberCountByTime = in.readInt();
        this.memberCount = in.readInt();
    }

    public static final Creator<MemberCountBean> CREATOR = new Creator<MemberCountBean>() {
        @Override
        public MemberCountBean createFromParcel(Parcel source) {
            return new MemberCountBean(source);
        }

        @Override
        public MemberCountBean[] newArray(int size) {
            return new MemberCountBean[size];
        }
    };
}
