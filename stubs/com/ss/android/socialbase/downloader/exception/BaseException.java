// Stand-in for the download library's download error (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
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
}
