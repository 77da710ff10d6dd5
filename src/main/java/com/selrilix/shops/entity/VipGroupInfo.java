/*
 * A customer group that Android can pass in a Parcel: writeToParcel writes id, name, member count
 * and the selected flag, and CREATOR reads them back in the same order through the four-argument
 * constructor. The one-argument constructor sets only the name, so id stays null, the count 0 and
 * selected false.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer group: its id, name and member count; selected marks the group picked in a list.
 */
public class VipGroupInfo implements Parcelable {
    private String id;
    private String name;
    private int memberCount;
    private boolean selected;

    public VipGroupInfo(String name) {
        this.name = name;
    }

    public VipGroupInfo(String id, String name, int memberCount, boolean selected) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: createFromParcel reads string, string, int, byte, so both
        // sides must change together.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(memberCount);
        // The flag goes as one byte, 1 for true and 0 for false; on reading, any non-zero byte
        // counts as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<VipGroupInfo> CREATOR = new Creator<VipGroupInfo>() {
        @Override
        public VipGroupInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the same order as the
            // writes.
            return new VipGroupInfo(in.readString(), in.readString(), in.readInt(), in.readByte() != 0);
        }

        @Override
        public VipGroupInfo[] newArray(int size) {
            return new VipGroupInfo[size];
        }
    };
}
