/*
 * Immutable key/value string pair that can pass through a Parcel. Equality and hashing use both
 * key and value and handle nulls, while ordering compares keys only. So two pairs with the same
 * key and different values compare as 0 but are not equal.
 */
package com.ss.android.socialbase.downloader.model;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NameValue implements Parcelable, Comparable {
    public final String key;
    public final String value;

    public static final Parcelable.Creator<NameValue> CREATOR = new Parcelable.Creator<NameValue>() {
        public NameValue createFromParcel(Parcel parcel) {
            return new NameValue(parcel);
        }

        public NameValue[] newArray(int i) {
            return new NameValue[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(value);
    }

    /**
     * Reads the key and then the value, the order writeToParcel uses.
     */
    public NameValue(Parcel parcel) {
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || NameValue.class != o.getClass()) {
            return false;
        }

        NameValue that = (NameValue) o;
        if (!TextUtils.equals(this.key, that.key)) {
            return false;
        }

        return TextUtils.equals(value, that.value);

    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, so that pairs equal under equals hash
        // alike, with null counting as 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    /**
     * Any object that is not a NameValue sorts after; equal or both-null keys give 0, and a null
     * key on this side gives -1. Otherwise the String comparison is reduced to -1, 0 or 1.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof NameValue) {
            NameValue anotherHeader = (NameValue) another;
            if (TextUtils.equals(this.key, anotherHeader.getKey())) {
                return 0;
            }

            if (key == null) {
                return -1;
            }

            int result = key.compareTo(anotherHeader.getKey());
            if (result > 0) {
                return 1;
            }
            return result < 0 ? -1 : 0;
        }

        return 1;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Built with StringBuilderUtils from a decoded prefix, the key, the value and a closing brace.
     */
    @Override
    public String toString() {
       StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(sb, key, '\'', "");
        return StringBuilderUtils.appendQuotedAndClose(sb, value, '\'', '}');
    }
}
