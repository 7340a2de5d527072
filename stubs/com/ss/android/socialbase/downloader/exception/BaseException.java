// Stand-in for the download library's download error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseException extends Exception implements Parcelable {
    private int errorCode;
    private String errorMsg;
    private String extraInfo;

    public BaseException() {
    }

    public BaseException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public BaseException(int errorCode, Throwable cause) {
        this(errorCode, cause == null ? null : cause.toString());
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public BaseException setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }

    public static final Creator<BaseException> CREATOR = new Creator<BaseException>() {
        public BaseException createFromParcel(Parcel in) {
            BaseException e = new BaseException(in.readInt(), in.readString());
            e.extraInfo = in.readString();
            return e;
        }

        public BaseException[] newArray(int size) { return new BaseException[size]; }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
        out.writeString(errorMsg);
        out.writeString(extraInfo);
    }

    public int describeContents() { return 0; }
}
