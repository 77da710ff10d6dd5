/*
 * Error value handed to ErrorObserver.onHttpError, filled either by Gson from a response body or
 * through the constructor, and Parcelable so it can be put in a Parcel.
 */
package com.telladex.xm.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HttpError implements Parcelable {

    /**
     * 状态消息
     */
    @SerializedName("status")
    public String status;
    /**
     * 错误详情
     */
    @SerializedName("detail")
    public String content;
    /**
     * 错误码
     */
    @SerializedName("code")
    public int code;

    public HttpError(String status, String content, int code) {
        this.status = status;
        this.content = content;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order status, content, code must match the read order in the Parcel
        // constructor.
        dest.writeString(this.status);
        dest.writeString(this.content);
        dest.writeInt(this.code);
    }

    /**
     * Leaves status and content null and code 0.
     */
    public HttpError() {
    }

    protected HttpError(Parcel in) {
        this.status = in.readString();
        this.content = in.readString();
        this.code = in.readInt();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<HttpError> CREATOR = new Creator<HttpError>() {
        @Override
        public HttpError createFromParcel(Parcel source) {
            return new HttpError(source);
        }

        @Override
        public HttpError[] newArray(int size) {
            return new HttpError[size];
        }
    };

}
