/*
 * Holds the description of a downloadable package, read as a response model, with a validity
 * check, a text form and an identity built from a subset of its fields. isValid needs four string
 * fields to be filled in. equals and hashCode both use only appId, md5 and version, so two
 * descriptors that differ only in URL, path, size, load type or package type compare equal.
 */
package com.kwad.sdk.apk.model;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.ResponseModel;
import com.kwad.sdk.utils.StringUtils;

@KsJson
public class ApkInfo extends ResponseModel {
    public String appId;
    public long fileSize;
    public String filePath;
    public String md5;
    public String packageName;
    public int packageType;
    public String packageUrl;
    public String version;
    public int loadType;
    public boolean enabled;

    /**
     * Returns false as soon as any of appId, packageUrl, version or packageName is null or empty,
     * since TextUtils.isEmpty covers both cases. fileSize, filePath and md5 are not checked, so an
     * entry with size 0 and no checksum still counts as valid.
     */
    public final boolean isValid() {
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.packageUrl) || TextUtils.isEmpty(this.version) || TextUtils.isEmpty(this.packageName)) ? false : true;
    }

    @Override
    @NonNull
    public String toString() {
        // Fields are appended in a fixed order, with string fields wrapped in single quotes, and
        // the closing brace is added last.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(builder, this.appId, '\'', "");
        StringBuilderUtils.appendQuoted(builder, this.packageName, '\'', "");
        StringBuilderUtils.appendQuoted(builder, this.filePath, '\'', "");
        StringBuilderUtils.appendLongText(builder, this.fileSize, "");
        StringBuilderUtils.appendQuoted(builder, this.packageUrl, '\'', "");
        StringBuilderUtils.appendQuoted(builder, this.version, '\'', "");
        StringBuilderUtils.appendQuoted(builder, this.md5, '\'', "");
        StringBuilderUtils.appendInt(builder, this.loadType, "");
        StringBuilderUtils.appendInt(builder, this.packageType, "");
        builder.append(this.enabled);
        builder.append('}');
        return builder.toString();
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Classes are compared exactly rather than with instanceof, so a subclass instance never
        // equals a plain ApkInfo even when the fields match.
        if (obj == null || ApkInfo.class != obj.getClass()) {
            return false;
        }
        ApkInfo apkInfo = (ApkInfo) obj;
        return StringUtils.isEquals(this.appId, apkInfo.appId) && StringUtils.isEquals(this.md5, apkInfo.md5) && StringUtils.isEquals(this.version, apkInfo.version);
    }

    @Override
    public int hashCode() {
        StringBuilder builder = new StringBuilder();
        StringBuilderUtils.appendValue(builder, this.appId, "");
        StringBuilderUtils.appendValue(builder, this.md5, "");
        builder.append(this.version);
        // Hashes the joined text of appId, md5 and version. When that text comes out empty it
        // falls back to the superclass hash.
        return TextUtils.isEmpty(builder.toString()) ? super.hashCode() : builder.toString().hashCode();
    }
}
