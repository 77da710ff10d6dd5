/*
 * Describes the middle node of a three-level type tree: GoosTypeFirst holds a list of these, and
 * each one holds GoodsType entries in thirdTypeList. writeToParcel writes the scalar fields and
 * then the child list with writeTypedList, which calls each GoodsType's writeToParcel. The Parcel
 * constructor reads the values in the same order and rebuilds the children through
 * GoodsType.CREATOR.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Defines no equals or hashCode, so instances compare by reference; a list of these therefore
 * equals another list only when it holds the very same instances.
 */
public class GoodsTypeSecond implements Parcelable {
    private String createTime;
    /**
     * id is an int and parentId a String here, the reverse of GoosTypeFirst, where id is a String
     * and parentId an int.
     */
    private int id;
    private int isLeaf;
    private int level;
    private String name;
    private String parentId;
    private String pic;
    private String remark;
    private String timeStr;
    private int weight;
    private List<GoodsType> thirdTypeList;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public List<GoodsType> getThirdTypeList() {
        return thirdTypeList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getWeight() {
        return weight;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setThirdTypeList(List<GoodsType> thirdTypeList) {
        this.thirdTypeList = thirdTypeList;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeInt(this.id);
        dest.writeInt(this.isLeaf);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeString(this.parentId);
        dest.writeString(this.pic);
        dest.writeString(this.remark);
        dest.writeString(this.timeStr);
        dest.writeInt(this.weight);
        // writeTypedList stores a count followed by each element, and a null list comes back as
        // null from createTypedArrayList; it must stay the last write to match the constructor's
        // last read.
        dest.writeTypedList(this.thirdTypeList);
    }

    public GoodsTypeSecond() {
    }

    protected GoodsTypeSecond(Parcel in) {
        this.createTime = in.readString();
        this.id = in.readInt();
        this.isLeaf = in.readInt();
        this.level = in.readInt();
        this.name = in.readString();
        this.parentId = in.readString();
        this.pic = in.readString();
        this.remark = in.readString();
        this.timeStr = in.readString();
        this.weight = in.readInt();
        this.thirdTypeList = in.createTypedArrayList(GoodsType.CREATOR);
    }

    public static final Parcelable.Creator<GoodsTypeSecond> CREATOR = new Parcelable.Creator<GoodsTypeSecond>() {
        @Override
        public GoodsTypeSecond createFromParcel(Parcel source) {
            return new GoodsTypeSecond(source);
        }

        @Override
        public GoodsTypeSecond[] newArray(int size) {
            return new GoodsTypeSecond[size];
        }
    };
}
