/*
 * Carries one complaint submission for Gson: up to three image URLs, a phone number, advice text,
 * commit time, complaint type, device info and user id. Every value is a string, including the
 * commit time, and each field has a plain getter and setter. toString writes all nine fields.
 */
package com.dl.jinglei.loud.speaker.setting.bean;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import com.google.gson.annotations.SerializedName;

public class ComplainReportCommitInfo {

    /**
     * The JSON names for the three images end in Url, while the Java fields end in AccessUrl.
     * Renaming a field leaves the payload unchanged, but editing the SerializedName changes the
     * key sent.
     */
    @SerializedName(value = "firstImageUrl")
    public String firstImageAccessUrl;

    @SerializedName(value = "secondImageUrl")
    public String secondImageAccessUrl;

    @SerializedName(value = "thirdImageUrl")
    public String thirdImageAccessUrl;

    @SerializedName(value = "phoneNumber")
    public String phoneNumber;

    @SerializedName(value = "advice")
    public String advice;

    @SerializedName(value = "commitTime")
    public String commitTime;

    /**
     * These last three keys use snake_case while the earlier ones use camelCase, and the server
     * sees exactly these strings.
     */
    @SerializedName(value = "complain_type")
    public String complainType;

    @SerializedName(value = "device_info")
    public String deviceInfo;

    @SerializedName(value = "user_id")
    public String userId;

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstImageAccessUrl() {
        return firstImageAccessUrl;
    }

    public void setFirstImageAccessUrl(String firstImageAccessUrl) {
        this.firstImageAccessUrl = firstImageAccessUrl;
    }

    public String getSecondImageAccessUrl() {
        return secondImageAccessUrl;
    }

    public void setSecondImageAccessUrl(String secondImageAccessUrl) {
        this.secondImageAccessUrl = secondImageAccessUrl;
    }

    public String getThirdImageAccessUrl() {
        return thirdImageAccessUrl;
    }

    public void setThirdImageAccessUrl(String thirdImageAccessUrl) {
        this.thirdImageAccessUrl = thirdImageAccessUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    @Override
    public String toString() {
        // Writes every field in declaration order, each in single quotes, and closes with userId
        // and a brace, so any value set beforehand shows up in the output.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(builder, firstImageAccessUrl, '\'', "");
        StringBuilderUtils.appendQuoted(builder, secondImageAccessUrl, '\'', "");
        StringBuilderUtils.appendQuoted(builder, thirdImageAccessUrl, '\'', "");
        StringBuilderUtils.appendQuoted(builder, phoneNumber, '\'', "");
        StringBuilderUtils.appendQuoted(builder, advice, '\'', "");
        StringBuilderUtils.appendQuoted(builder, commitTime, '\'', "");
        StringBuilderUtils.appendQuoted(builder, complainType, '\'', "");
        StringBuilderUtils.appendQuoted(builder, deviceInfo, '\'', "");
        return StringBuilderUtils.appendQuotedAndClose(builder, userId, '\'', '}');
    }
}
