/*
 * Describes the node above GoodsTypeSecond in the type tree, which owns a list of GoodsTypeSecond
 * nodes; the nested Result wraps one page of such nodes together with page fields. Each class
 * writes its fields to a Parcel and reads them back in the same order, and the typed lists
 * recurse: Result parcels GoosTypeFirst, which parcels GoodsTypeSecond, which parcels GoodsType.
 * equals and hashCode on this node cover all twelve fields, including the child list.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class GoosTypeFirst implements Parcelable {

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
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

    public int getParentId() {
        return parentId;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this node and its equals
     * and hashCode results.
     */
    public List<GoodsTypeSecond> getSecondTypewList() {
        return secondTypewList;
    }

    public int getSortOrder() {
        return sortOrder;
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

    public void setId(String id) {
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

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondTypewList(List<GoodsTypeSecond> secondTypewList) {
        this.secondTypewList = secondTypewList;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    private String id;
    private int isLeaf;
    private int level;
    private String name;
    private int parentId;
    private String pic;
    private String remark;
    private String timeStr;
    private int weight;
    private int sortOrder;
    private List<GoodsTypeSecond> secondTypewList;

    /**
     * Compares every field. secondTypewList is compared with List.equals, which relies on
     * GoodsTypeSecond's inherited reference equality. So two nodes whose child objects were built
     * separately, such as a node and its Parcel copy with a non-empty list, are not equal; with
     * empty or both-null lists they can be.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GoosTypeFirst that = (GoosTypeFirst) o;
        return isLeaf == that.isLeaf &&
                level == that.level &&
                parentId == that.parentId &&
                weight == that.weight &&
                sortOrder == that.sortOrder &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(pic, that.pic) &&
                Objects.equals(remark, that.remark) &&
                Objects.equals(timeStr, that.timeStr) &&
                Objects.equals(secondTypewList, that.secondTypewList);
    }

    /**
     * Hashes the same twelve fields as equals, so equal objects always get equal hashes; the child
     * list contributes GoodsTypeSecond's identity-based hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(createTime, id, isLeaf, level, name, parentId, pic, remark, timeStr, weight, sortOrder, secondTypewList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.id);
        dest.writeInt(this.isLeaf);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeInt(this.parentId);
        dest.writeString(this.pic);
        dest.writeString(this.remark);
        dest.writeString(this.timeStr);

        // weight and sortOrder are both ints, so swapping them here without swapping the reads
        // would raise no error and would silently exchange the two values.
        dest.writeInt(this.weight);
        dest.writeInt(this.sortOrder);
        dest.writeTypedList(this.secondTypewList);
    }

    public GoosTypeFirst() {
    }

    /**
     * Mirrors writeToParcel: id is read with readString and parentId with readInt, matching this
     * class's field types rather than GoodsTypeSecond's.
     */
    protected GoosTypeFirst(Parcel in) {
        this.createTime = in.readString();
        this.id = in.readString();
        this.isLeaf = in.readInt();
        this.level = in.readInt();
        this.name = in.readString();
        this.parentId = in.readInt();
        this.pic = in.readString();
        this.remark = in.readString();
        this.timeStr = in.readString();
        this.weight = in.readInt();
        this.sortOrder = in.readInt();
        this.secondTypewList = in.createTypedArrayList(GoodsTypeSecond.CREATOR);
    }

    public static final Parcelable.Creator<GoosTypeFirst> CREATOR = new Parcelable.Creator<GoosTypeFirst>() {
        @Override
        public GoosTypeFirst createFromParcel(Parcel source) {
            return new GoosTypeFirst(source);
        }

        @Override
        public GoosTypeFirst[] newArray(int size) {
            return new GoosTypeFirst[size];
        }
    };

    /**
     * Holds one page of nodes in public fields with no accessors; totalPage and pageNo stay
     * strings and are not parsed here, and without an equals override, Result instances compare by
     * reference.
     */
    public static class Result implements Parcelable {

        public String totalPage;
        public String pageNo;
        public List<GoosTypeFirst> list;

        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // list is written first although it is declared last; the Parcel constructor also
            // reads it first, so changing the order on only one side misreads all three values.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
            dest.writeString(this.pageNo);
        }

        protected Result(Parcel in) {
            this.list = in.createTypedArrayList(GoosTypeFirst.CREATOR);
            this.totalPage = in.readString();
            this.pageNo = in.readString();
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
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
