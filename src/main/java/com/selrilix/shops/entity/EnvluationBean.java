/*
 * Holds one record with a nested list of ReplysBean entries, and a Result wrapper holding a page
 * of such records plus a totalPage value. Gson maps the JSON names in @SerializedName onto the
 * fields, while Parcelable support lets each of the three types cross an Android Parcel. Each
 * type's writeToParcel and protected Parcel constructor mirror each other field for field, and
 * nested lists go through writeTypedList on one side and createTypedArrayList with the element
 * type's CREATOR on the other. A Result therefore unparcels its records, which in turn unparcel
 * their replies, all through these CREATOR fields.
 */
package com.selrilix.shops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field, including grade and id, is a String, so values are not parsed or range-checked and
 * a numeric grade compares as text.
 */
public class EnvluationBean implements Parcelable {

    @SerializedName("evaluation")
    private String evaluation;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("grade")
    private String grade;
    @SerializedName("goods")
    private String goods;
    @SerializedName("id")
    private String id;
    @SerializedName("screenshots")
    private String screenshots;
    @SerializedName("memberName")
    private String memberName;
    /**
     * Stored by reference through the setter; replies added to the caller's list afterwards appear
     * here too.
     */
    @SerializedName("replys")
    private List<ReplysBean> replys;

    public EnvluationBean() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getGoods() {
        return goods;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ReplysBean> getReplys() {
        return replys;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReplys(List<ReplysBean> replys) {
        this.replys = replys;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    /**
     * ReplysBean is Parcelable rather than Serializable, which is what lets the outer class use
     * the typed-list calls for it.
     */
    public static class ReplysBean implements Parcelable{

        @SerializedName("evaluation")
        private String evaluation;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("name")
        private String name;
        @SerializedName("screenshots")
        private String screenshots;

        public ReplysBean() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getName() {
            return name;
        }

        public String getScreenshots() {
            return screenshots;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScreenshots(String screenshots) {
            this.screenshots = screenshots;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.evaluation);
            dest.writeString(this.createTime);
            dest.writeString(this.name);
            dest.writeString(this.screenshots);
        }

        protected ReplysBean(Parcel in) {
            this.evaluation = in.readString();
            this.createTime = in.readString();
            this.name = in.readString();
            this.screenshots = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer constructor, so renaming or removing it
         * breaks unparceling of replies.
         */
        public static final Creator<ReplysBean> CREATOR = new Creator<ReplysBean>() {
            @Override
            public ReplysBean createFromParcel(Parcel source) {
                return new ReplysBean(source);
            }

            @Override
            public ReplysBean[] newArray(int size) {
                return new ReplysBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluation);
        dest.writeString(this.orderId);
        dest.writeString(this.createTime);
        dest.writeString(this.grade);
        dest.writeString(this.goods);
        dest.writeString(this.id);
        dest.writeString(this.screenshots);
        dest.writeString(this.memberName);
        // writeTypedList writes a count and then each element's own fields without class names; a
        // null list becomes count -1.
        dest.writeTypedList(this.replys);
    }

    protected EnvluationBean(Parcel in) {
        this.evaluation = in.readString();
        this.orderId = in.readString();
        this.createTime = in.readString();
        this.grade = in.readString();
        this.goods = in.readString();
        this.id = in.readString();
        this.screenshots = in.readString();
        this.memberName = in.readString();
        // createTypedArrayList returns null for a count of -1, so a null replys list stays null
        // after a round trip while an empty one comes back empty.
        this.replys = in.createTypedArrayList(ReplysBean.CREATOR);
    }

    public static final Creator<EnvluationBean> CREATOR = new Creator<EnvluationBean>() {
        @Override
        public EnvluationBean createFromParcel(Parcel source) {
            return new EnvluationBean(source);
        }

        @Override
        public EnvluationBean[] newArray(int size) {
            return new EnvluationBean[size];
        }
    };

    public static class Result implements Parcelable{//查询评论结果集
        public List<EnvluationBean> list;
        /**
         * totalPage is text, so callers must parse it before comparing it with a page number.
         */
        public String totalPage;

        public Result() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first and totalPage second, matching the read order in the
            // constructor.
            dest.writeTypedList(this.list);
            dest.writeString(this.totalPage);
        }

        protected Result(Parcel in) {
            // Uses EnvluationBean.CREATOR for each element, which in turn rebuilds every nested
            // reply list.
            this.list = in.createTypedArrayList(EnvluationBean.CREATOR);
            this.totalPage = in.readString();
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
