/*
 * Holds a version-control response made of an is_in_shen_he flag, a force_vip flag and a
 * free_count list of key/value entries that findValueByKey searches. The class and its nested
 * entry type both implement Serializable, so an instance can pass through Java serialization as a
 * whole.
 */
package com.dl.jinglei.loud.speaker.bean;

import app.ads.core.StringDecoder;
import app.ads.core.AppDebugLog;
import app.ads.core.StringBuilderUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class VersionControlBean implements java.io.Serializable {

    /**
     * app是否是审核版本
     */
    public
    @SerializedName(value = "is_in_shen_he")
    int isInShopShenHe = 2;

    /**
     * Defaults to 0 when the key is absent, unlike the same JSON key in ServerCommonConfig, which
     * defaults to 1.
     */
    public
    @SerializedName(value = "force_vip")
    int forceVip = 0;

    //限制当前参数key的免费时长返回值
    public String findValueByKey(String key) {
        // Same lookup as in ServerCommonConfig: the first match wins, and a null or empty list or
        // no match gives null.
        if (freeCountConfig == null || freeCountConfig.size() == 0) {
            return null;
        }
        final Iterator<FreeCountConfig> iterator = freeCountConfig.iterator();
        while (iterator.hasNext()) {
            FreeCountConfig next = iterator.next();
            AppDebugLog.log(StringDecoder.decode("") + next + StringDecoder.decode("") + key);
            if (TextUtils.equals(key, next.key)) {
                return next.value;
            }
        }
        return null;
    }

    public int getForceVip() {
        return forceVip;
    }

    public
    @SerializedName(value = "free_count")
    ArrayList<FreeCountConfig> freeCountConfig;

    public int getIsInShopShenHe() {
        return isInShopShenHe;
    }

    /**
     * Must stay Serializable, because the outer class serializes this list and an entry that is
     * not Serializable would make writing the object fail with NotSerializableException.
     */
    public static class FreeCountConfig implements Serializable {

        public
        @SerializedName(value = "key")
        String key = null;

        public
        @SerializedName(value = "value")
        String value = null;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            StringBuilderUtils.appendQuoted(builder, key, '\'', "");
            return StringBuilderUtils.appendQuotedAndClose(builder, value, '\'', '}');
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendValue(builder, isInShopShenHe, "");
        StringBuilderUtils.appendValue(builder, forceVip, "");
        // Appends the list through ArrayList.toString, which calls each entry's toString. A null
        // list prints as null.
        return builder.append(freeCountConfig).append('}').toString();
    }
}
