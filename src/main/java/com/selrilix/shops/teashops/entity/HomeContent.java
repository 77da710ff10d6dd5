/*
 * HomeContent holds one content item decoded from JSON by Gson, with each field bound to a JSON
 * key through its SerializedName annotation and exposed through plain getters and setters. It also
 * implements Parcelable so an item can be flattened into an Android Parcel and rebuilt elsewhere.
 * The nested Result class wraps a list of these items with two record counts and parcels the whole
 * list by delegating each element to HomeContent's own CREATOR. The parceling logic relies on one
 * invariant: writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with the same read and write types.
 */
package com.selrilix.shops.teashops.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills fields by matching the annotated key strings, so a key missing from the JSON leaves
 * an int field at 0 and a String field at null. Callers cannot tell "absent" from a real zero.
 */
public class HomeContent implements Parcelable {
    /**
     * Changing the string inside SerializedName changes which JSON key is read. Renaming the Java
     * field alone does not affect JSON mapping, but the field is also referenced by name in both
     * parcel methods.
     */
    @SerializedName("isRecommend")
    private int isRecommend;
    @SerializedName("img")
    private String img;
    @SerializedName("keywords")
    private String keywords;
    @SerializedName("contentFiltered")
    private String contentFiltered;
    @SerializedName("stateDisplay")
    private String stateDisplay;
    @SerializedName("isRecommendDisplay")
    private String isRecommendDisplay;
    @SerializedName("source")
    private String source;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("orgId")
    private String orgId;
    @SerializedName("orgType")
    private int orgType;
    @SerializedName("createrUid")
    private String createrUid;
    @SerializedName("typeDisplay")
    private String typeDisplay;
    /**
     * Time and count fields are declared int, so any JSON value for them must fit in a signed
     * 32-bit range to be stored here.
     */
    @SerializedName("publishedTime")
    private int publishedTime;
    @SerializedName("collectState")
    private int collectState;
    @SerializedName("id")
    private int id;
    @SerializedName("state")
    private int state;
    @SerializedName("brief")
    private String brief;
    @SerializedName("orgIdDisplay")
    private String orgIdDisplay;
    @SerializedName("type2")
    private int type2;
    @SerializedName("zan")
    private int zan;
    @SerializedName("more")
    private String more;
    @SerializedName("forward")
    private int forward;
    /**
     * The JSON key contains an underscore while the Java field does not, so this annotation is the
     * only link between them.
     */
    @SerializedName("DT_RowId")
    private int DTRowId;
    @SerializedName("updateTime")
    private int updateTime;
    @SerializedName("parentId")
    private int parentId;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("createTimeDisplay")
    private String createTimeDisplay;
    @SerializedName("hits")
    private int hits;
    @SerializedName("commentState")
    private int commentState;
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("createTime")
    private int createTime;
    @SerializedName("deleteTime")
    private int deleteTime;
    @SerializedName("checkerUid")
    private String checkerUid;
    @SerializedName("isTop")
    private int isTop;
    @SerializedName("type2Display")
    private String type2Display;
    @SerializedName("createrUidDisplay")
    private String createrUidDisplay;

    /**
     * An explicit no-argument constructor is needed because declaring the protected Parcel
     * constructor removes the implicit default. Gson and ordinary callers use this constructor,
     * and it leaves every field at its default.
     */
    public HomeContent() {
    }

    /**
     * Each getter returns the stored value unchanged, with no formatting or null substitution.
     * String getters can return null whenever the key was absent.
     */
    public String getBrief() {
        return brief;
    }

    public String getCheckerUid() {
        return checkerUid;
    }

    public int getCollectState() {
        return collectState;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentState() {
        return commentState;
    }

    public String getContent() {
        return content;
    }

    public String getContentFiltered() {
        return contentFiltered;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getCreateTimeDisplay() {
        return createTimeDisplay;
    }

    public String getCreaterUid() {
        return createrUid;
    }

    public String getCreaterUidDisplay() {
        return createrUidDisplay;
    }

    public int getDTRowId() {
        return DTRowId;
    }

    public int getDeleteTime() {
        return deleteTime;
    }

    public int getForward() {
        return forward;
    }

    public int getHits() {
        return hits;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getIsRecommendDisplay() {
        return isRecommendDisplay;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getMore() {
        return more;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgIdDisplay() {
        return orgIdDisplay;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getParentId() {
        return parentId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPublishedTime() {
        return publishedTime;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getType2() {
        return type2;
    }

    public String getType2Display() {
        return type2Display;
    }

    public String getTypeDisplay() {
        return typeDisplay;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getZan() {
        return zan;
    }

    /**
     * Setters assign without validation. Changing an item after it has been written to a Parcel
     * does not alter the copy rebuilt from that Parcel.
     */
    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCheckerUid(String checkerUid) {
        this.checkerUid = checkerUid;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentFiltered(String contentFiltered) {
        this.contentFiltered = contentFiltered;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeDisplay(String createTimeDisplay) {
        this.createTimeDisplay = createTimeDisplay;
    }

    public void setCreaterUid(String createrUid) {
        this.createrUid = createrUid;
    }

    public void setCreaterUidDisplay(String createrUidDisplay) {
        this.createrUidDisplay = createrUidDisplay;
    }

    public void setDTRowId(int DTRowId) {
        this.DTRowId = DTRowId;
    }

    public void setDeleteTime(int deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsRecommendDisplay(String isRecommendDisplay) {
        this.isRecommendDisplay = isRecommendDisplay;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgIdDisplay(String orgIdDisplay) {
        this.orgIdDisplay = orgIdDisplay;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPublishedTime(int publishedTime) {
        this.publishedTime = publishedTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setType2Display(String type2Display) {
        this.type2Display = type2Display;
    }

    public void setTypeDisplay(String typeDisplay) {
        this.typeDisplay = typeDisplay;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    /**
     * Result carries one page of items plus two totals. Its public fields have no SerializedName,
     * so Gson maps them from JSON keys spelled exactly like the field names.
     */
    public static class Result implements Parcelable {
        /**
         * This list may be null if the JSON lacked the key. Parcel.writeTypedList records null as
         * a marker, and createTypedArrayList turns that marker back into null, so null survives a
         * round trip.
         */
        public List<HomeContent> aaData;
        public int iTotalRecords;
        public int iTotalDisplayRecords;

        public Result() {
        }

        /**
         * Returning 0 declares that the parceled data contains no file descriptors. This holds
         * here because only ints, strings and nested HomeContent items are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first and the two ints follow. The Parcel constructor below must read
            // them back in this same sequence, or the counts would be taken from list bytes.
            dest.writeTypedList(aaData);
            dest.writeInt(iTotalRecords);
            dest.writeInt(iTotalDisplayRecords);
        }

        protected Result(Parcel in) {
            // Each element is rebuilt through HomeContent.CREATOR, which runs HomeContent's Parcel
            // constructor for one item at a time.
            aaData = in.createTypedArrayList(HomeContent.CREATOR);
            iTotalRecords = in.readInt();
            iTotalDisplayRecords = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a Result from a Parcel.
         * newArray only allocates an array of nulls of the requested size.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    /**
     * Returns 0 because HomeContent writes no file descriptors either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written is an int, and the constructor's first read must be readInt to
        // match it.
        dest.writeInt(this.isRecommend);
        dest.writeString(this.img);
        dest.writeString(this.keywords);
        dest.writeString(this.contentFiltered);
        dest.writeString(this.stateDisplay);
        dest.writeString(this.isRecommendDisplay);
        dest.writeString(this.source);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.orgId);
        dest.writeInt(this.orgType);
        dest.writeString(this.createrUid);
        dest.writeString(this.typeDisplay);
        dest.writeInt(this.publishedTime);
        dest.writeInt(this.collectState);
        dest.writeInt(this.id);
        dest.writeInt(this.state);
        dest.writeString(this.brief);
        dest.writeString(this.orgIdDisplay);
        dest.writeInt(this.type2);
        dest.writeInt(this.zan);
        dest.writeString(this.more);
        dest.writeInt(this.forward);
        dest.writeInt(this.DTRowId);
        dest.writeInt(this.updateTime);
        dest.writeInt(this.parentId);
        dest.writeInt(this.commentCount);
        dest.writeString(this.createTimeDisplay);
        dest.writeInt(this.hits);
        dest.writeInt(this.commentState);
        dest.writeInt(this.playCount);
        dest.writeInt(this.createTime);
        dest.writeInt(this.deleteTime);
        dest.writeString(this.checkerUid);
        dest.writeInt(this.isTop);
        dest.writeString(this.type2Display);
        // This is the last value written. When adding a field, put its write and its read at the
        // same position in both methods and use the same type in each.
        dest.writeString(this.createrUidDisplay);
    }

    /**
     * Reads mirror writeToParcel position by position. For example, if a writeString were added
     * before type on the write side only, readInt for type would consume the string's bytes, and
     * every later field would come back shifted.
     */
    protected HomeContent(Parcel in) {
        this.isRecommend = in.readInt();
        this.img = in.readString();
        this.keywords = in.readString();
        this.contentFiltered = in.readString();
        this.stateDisplay = in.readString();
        this.isRecommendDisplay = in.readString();
        this.source = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.orgId = in.readString();
        this.orgType = in.readInt();
        this.createrUid = in.readString();
        this.typeDisplay = in.readString();
        this.publishedTime = in.readInt();
        this.collectState = in.readInt();
        this.id = in.readInt();
        this.state = in.readInt();
        this.brief = in.readString();
        this.orgIdDisplay = in.readString();
        this.type2 = in.readInt();
        this.zan = in.readInt();
        this.more = in.readString();
        this.forward = in.readInt();
        this.DTRowId = in.readInt();
        this.updateTime = in.readInt();
        this.parentId = in.readInt();
        this.commentCount = in.readInt();
        this.createTimeDisplay = in.readString();
        this.hits = in.readInt();
        this.commentState = in.readInt();
        this.playCount = in.readInt();
        this.createTime = in.readInt();
        this.deleteTime = in.readInt();
        this.checkerUid = in.readString();
        this.isTop = in.readInt();
        this.type2Display = in.readString();
        // Nothing follows this read, so any extra data appended after it in writeToParcel would be
        // left unread by this constructor.
        this.createrUidDisplay = in.readString();
    }

    /**
     * Android and Result's constructor both use this CREATOR to turn parceled data back into
     * HomeContent instances.
     */
    public static final Creator<HomeContent> CREATOR = new Creator<HomeContent>() {
        @Override
        public HomeContent createFromParcel(Parcel source) {
            return new HomeContent(source);
        }

        @Override
        public HomeContent[] newArray(int size) {
            return new HomeContent[size];
        }
    };
}
