/*
 * Holds a compliance response parsed from JSON: top-level scalar fields, a nested PrivacyDetail
 * with its list of PermissionItem, and a DeepLink2. fromJson first builds the two nested objects
 * through parseAppInfo and parseDeepLink, and parseAppInfo uses parseItems for the permission
 * array; it then copies the top-level values. serialize reverses this through appInfoToJson,
 * itemsToJson and deepLinkToJson, and toString delegates to serialize. Parsing errors are logged,
 * not thrown, so callers always get an object back, with defaults for anything that was missing or
 * unreadable. Every JSON key is obtained by calling StringDecoder.decode at the point of use.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.monitor.DownloadLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用下载合规配置模型
 * 封装合规状态数据，包括应用信息、权限声明、隐私政策等
 * 提供数据解析、序列化和访问功能
 */
public class ComplianceConfig {

    /** 合规功能是否启用 */
    public boolean enabled;
    /** 合规状态码 */
    public int status;
    /** 合规模式 */
    public int mode;
    /** 合规限制阈值（默认15） */
    public int limit = 15;
    /** 应用类别 */
    public int category;
    /** 应用名称 */
    public String appName;
    /** 应用版本名称 */
    public String versionName;
    /** 下载链接 */
    public String downloadUrl;
    /**
     * Filled from an integer key in fromJson and written back by serialize; nothing else in this
     * class reads it.
     */
    public int count;
    /** 数据时间戳 */
    public long timestamp;
    /** 消息内容 */
    public String message;
    /** 数据来源标识 */
    public String source;
    /** 扩展信息 */
    public String extra;

    /** 应用详细信息对象 */
    public PrivacyDetail appInfo;
    /** 深度链接配置对象 */
    public DeepLink2 deepLink;

    /**
     * 应用隐私和权限详细信息内部类
     * 包含应用的隐私政策、权限列表、开发者信息等数据
     */
    public static class PrivacyDetail {
        /** 应用更新时间戳 */
        public long updateTime;
        /** 应用总大小 */
        public long size;
        /** 应用标题 */
        public String title;
        /** 应用开发者名称 */
        public String developer;
        /** 权限列表URL */
        public String permissionUrl;
        /** 隐私政策URL */
        public String privacyUrl;
        /** 权限项列表 */
        public List<PermissionItem> permissions;
        /** 应用版本名称 */
        public String versionName;
        /** 开发者信息页面URL */
        public String developerUrl;
        /** 应用功能页面URL */
        public String functionUrl;
        /** 应用描述页面URL */
        public String descriptionUrl;
        /** 政策页面URL */
        public String policyUrl;

        public String getTitle() {
            return title;
        }

        public String getDeveloper() {
            return developer;
        }

        public long getSize() {
            return size;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getDeveloperUrl() {
            return developerUrl;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public String getDescriptionUrl() {
            return descriptionUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPolicyUrl() {
            return policyUrl;
        }

        /**
         * Returns null when the parsed JSON had no permission array at all, and an empty list when
         * the array was present but held no objects; itemsToJson writes an empty array in both
         * cases.
         */
        public List<PermissionItem> getPermissions() {
            return permissions;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPermissions(List<PermissionItem> permissions) {
            this.permissions = permissions;
        }

        public void setUpdateTime(long time) {
            updateTime = time;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setPermissionUrl(String url) {
            permissionUrl = url;
        }

        /**
         * There is no matching getter, so appInfoToJson reads the privacyUrl field directly.
         */
        public void setPrivacyUrl(String url) {
            privacyUrl = url;
        }

        public void setVersionName(String name) {
            versionName = name;
        }

        public void setDeveloperUrl(String url) {
            developerUrl = url;
        }

        public void setFunctionUrl(String url) {
            functionUrl = url;
        }

        public void setDescriptionUrl(String url) {
            descriptionUrl = url;
        }

        public void setPolicyUrl(String url) {
            policyUrl = url;
        }

        /**
         * 单个权限项内部类
         * 表示应用申请的一项具体权限
         */
        public static class PermissionItem {
            /** 权限名称 */
            public String name;
            /** 权限描述 */
            public String description;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

    /**
     * 深度链接配置内部类
     */
    public static class DeepLink2 {
        /** 深度链接类型 */
        public int type;
        /** 深度链接URL地址 */
        public String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 从JSON字符串解析构建ComplianceConfig对象
     * @param raw JSON格式字符串
     * @return 解析后的ComplianceConfig对象
     */
    public static ComplianceConfig fromJson(String raw) {
        // Created before the try so that a parse failure still returns a non-null object: limit
        // keeps its initializer value of 15, numbers stay 0 and strings stay null.
        ComplianceConfig config = new ComplianceConfig();
        try {
            // Malformed input throws here, before any setter runs, and is caught below; every
            // field then keeps its default, and appInfo and deepLink stay null.
            JSONObject json = new JSONObject(raw);
            // Each helper catches its own exceptions and returns a new object even when its key is
            // absent, so once raw parses, appInfo and deepLink are both non-null.
            PrivacyDetail detail = parseAppInfo(json);
            DeepLink2 link = parseDeepLink(json);

            config.setAppInfo(detail);
            config.setDeepLink(link);

            // Only an integer value of exactly 1 enables the config: 1 gives true, while 0, 2 or a
            // missing key (default 0) give false.
            config.setEnabled(json.optInt(StringDecoder.decode(""), 0) == 1);
            config.setStatus(json.optInt(StringDecoder.decode("")));
            config.setMode(json.optInt(StringDecoder.decode("")));
            // Falls back to 15, the same as the field initializer, so a missing key and a fresh
            // object agree; the other optInt calls fall back to 0.
            config.setLimit(json.optInt(StringDecoder.decode(""), 15));
            config.setCount(json.optInt(StringDecoder.decode("")));
            // optString returns an empty string for a missing key, so after a successful parse the
            // string fields are "" rather than null.
            config.setAppName(json.optString(StringDecoder.decode("")));
            config.setVersionName(json.optString(StringDecoder.decode("")));
            config.setCategory(json.optInt(StringDecoder.decode("")));
            config.setDownloadUrl(json.optString(StringDecoder.decode("")));
            // A missing timestamp becomes 0L.
            config.setTimestamp(json.optLong(StringDecoder.decode(""), 0L));
            config.setSource(json.optString(StringDecoder.decode("")));
            config.setExtra(json.optString(StringDecoder.decode("")));
            config.setMessage(json.optString(StringDecoder.decode("")));
        } catch (Exception e) {
            DownloadLogger.getInstance().error(e, StringDecoder.decode(""));
        }
        return config;
    }

    /**
     * 将ComplianceConfig对象序列化为JSON字符串
     * @param config 要序列化的配置对象
     * @return JSON格式的字符串
     */
    public static String serialize(ComplianceConfig config) {
        // config must be non-null; its fields are read without a check.
        JSONObject json = new JSONObject();
        try {
            // Written as 1 or 0 so that fromJson's test for exactly 1 restores the same boolean on
            // a round trip.
            json.putOpt(StringDecoder.decode(""), config.enabled ? 1 : 0);
            json.putOpt(StringDecoder.decode(""), config.status);
            json.putOpt(StringDecoder.decode(""), config.mode);
            json.putOpt(StringDecoder.decode(""), config.limit);
            json.putOpt(StringDecoder.decode(""), config.count);
            // putOpt skips null values, so a null string field leaves its key out entirely, while
            // an empty string is written as "".
            json.putOpt(StringDecoder.decode(""), config.appName);
            json.putOpt(StringDecoder.decode(""), config.versionName);
            json.putOpt(StringDecoder.decode(""), config.category);
            json.putOpt(StringDecoder.decode(""), config.downloadUrl);
            json.putOpt(StringDecoder.decode(""), config.timestamp);

            // appInfoToJson returns an empty object when appInfo is null, so this key is always
            // written, at minimum as {}.
            JSONObject infoJson = appInfoToJson(config.appInfo);
            json.putOpt(StringDecoder.decode(""), infoJson);

            // deepLinkToJson behaves the same way, so the deep-link key is also always present.
            JSONObject linkJson = deepLinkToJson(config.deepLink);
            json.putOpt(StringDecoder.decode(""), linkJson);

            json.putOpt(StringDecoder.decode(""), config.source);
            json.putOpt(StringDecoder.decode(""), config.extra);
            json.putOpt(StringDecoder.decode(""), config.message);

        } catch (JSONException e) {
            DownloadLogger.getInstance().error(e, StringDecoder.decode(""));
        }
        return json.toString();
    }

    /**
     * 解析深度链接配置内容
     * @param src 包含深度链接配置的JSON对象
     * @return 解析后的DeepLink2对象
     */
    public static DeepLink2 parseDeepLink(JSONObject src) {
        // If the sub-object is missing, the link keeps type 0 and a null url. If it is present but
        // the url key is missing, url is "", because optString returns an empty string.
        DeepLink2 link = new DeepLink2();
        try {
            // optJSONObject returns null both when the key is missing and when its value is not a
            // JSON object.
            JSONObject det = src.optJSONObject(StringDecoder.decode(""));
            if (det != null) {
                link.setType(det.optInt(StringDecoder.decode("")));
                link.setUrl(det.optString(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().error(e, StringDecoder.decode(""));
        }
        return link;
    }

    /**
     * 解析应用详细信息内容
     * @param src 包含应用详细信息的JSON对象
     * @return 解析后的PrivacyDetail对象
     */
    public static PrivacyDetail parseAppInfo(JSONObject src) {
        // If the sub-object is missing, every field keeps its default, and permissions in
        // particular stays null.
        PrivacyDetail detail = new PrivacyDetail();
        try {
            JSONObject info = src.optJSONObject(StringDecoder.decode(""));
            if (info != null) {
                detail.setTitle(info.optString(StringDecoder.decode("")));
                detail.setDeveloper(info.optString(StringDecoder.decode("")));
                detail.setSize(AdHelper.optLong(info, StringDecoder.decode("")));
                detail.setUpdateTime(AdHelper.optLong(info, StringDecoder.decode("")));
                detail.setPermissionUrl(info.optString(StringDecoder.decode("")));
                detail.setPrivacyUrl(info.optString(StringDecoder.decode("")));

                // The list is created only when an array is present, which separates an absent
                // array (null permissions) from an empty one (empty list).
                JSONArray perms = info.optJSONArray(StringDecoder.decode(""));
                if (perms != null) {
                    List<PrivacyDetail.PermissionItem> items = new ArrayList<>();
                    // parseItems appends into items in place, and the filled list is then stored
                    // on detail.
                    parseItems(perms, items);
                    detail.setPermissions(items);
                }

                detail.setVersionName(info.optString(StringDecoder.decode("")));
                detail.setDeveloperUrl(info.optString(StringDecoder.decode("")));
                detail.setFunctionUrl(info.optString(StringDecoder.decode("")));
                detail.setDescriptionUrl(info.optString(StringDecoder.decode("")));
                detail.setPolicyUrl(info.optString(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().error(e, StringDecoder.decode(""));
        }

        return detail;
    }

    /**
     * 解析权限项列表的JSON数组
     * @param permissions 权限项JSON数组
     * @param list 用于存储解析结果的列表
     */
    public static void parseItems(JSONArray permissions, List<PrivacyDetail.PermissionItem> list) {
        // A null array or null list makes this a no-op. Results are appended to whatever list
        // already holds.
        if (permissions != null && list != null) {
            for (int i = 0; i < permissions.length(); i++) {
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array: for example, [{...}, "x", {...}] yields two items, kept in array
                // order.
                JSONObject item = permissions.optJSONObject(i);
                if (item != null) {
                    PrivacyDetail.PermissionItem perm = new PrivacyDetail.PermissionItem();
                    // A missing name or description becomes "" through optString.
                    perm.setName(item.optString(StringDecoder.decode("")));
                    perm.setDescription(item.optString(StringDecoder.decode("")));
                    list.add(perm);
                }
            }
        }
    }

    /**
     * 将深度链接配置对象转换为JSON对象
     * @param link 要转换的深度链接配置对象
     * @return 对应的JSON对象
     * @throws JSONException JSON处理异常
     */
    public static JSONObject deepLinkToJson(DeepLink2 link) throws JSONException {
        // A null link gives an empty object rather than null, which lets serialize always write
        // its key.
        JSONObject json = new JSONObject();
        if (link != null) {
            // type is an int and is always written; a null url is left out by putOpt.
            json.putOpt(StringDecoder.decode(""), link.getType());
            json.putOpt(StringDecoder.decode(""), link.getUrl());
        }
        return json;
    }

    /**
     * 将PrivacyDetail对象转换为JSON格式
     * @param detail 要转换的隐私详情对象
     * @return 对应的JSON对象
     * @throws JSONException JSON处理异常
     */
    public static JSONObject appInfoToJson(PrivacyDetail detail) throws JSONException {
        JSONObject json = new JSONObject();
        // A null detail gives an empty object; itemsToJson is called only inside this check
        // because it reads detail without a null test.
        if (detail != null) {
            json.putOpt(StringDecoder.decode(""), detail.getTitle());
            json.putOpt(StringDecoder.decode(""), detail.getDeveloper());
            json.putOpt(StringDecoder.decode(""), detail.getSize());
            json.putOpt(StringDecoder.decode(""), detail.getUpdateTime());
            json.putOpt(StringDecoder.decode(""), detail.getPermissionUrl());
            // Read as a field because PrivacyDetail has no getter for privacyUrl.
            json.putOpt(StringDecoder.decode(""), detail.privacyUrl);
            json.putOpt(StringDecoder.decode(""), detail.getDeveloperUrl());
            json.putOpt(StringDecoder.decode(""), detail.getFunctionUrl());
            json.putOpt(StringDecoder.decode(""), detail.getDescriptionUrl());

            JSONArray itemsJson = itemsToJson(detail);
            json.putOpt(StringDecoder.decode(""), itemsJson);
            json.putOpt(StringDecoder.decode(""), detail.getVersionName());
            json.putOpt(StringDecoder.decode(""), detail.getPolicyUrl());
        }
        return json;
    }

    /**
     * 将权限项列表转换为JSON数组
     * @param detail 包含权限项的隐私详情对象
     * @return 权限项JSON数组
     * @throws JSONException JSON处理异常
     */
    public static JSONArray itemsToJson(PrivacyDetail detail) throws JSONException {
        // A null or empty permission list both produce an empty array.
        JSONArray array = new JSONArray();
        List<PrivacyDetail.PermissionItem> items = detail.getPermissions();
        if (items != null && items.size() > 0) {
            for (PrivacyDetail.PermissionItem item : items) {
                // One object per item, in list order; a null name or description is left out of
                // that item's object by putOpt.
                JSONObject json = new JSONObject();
                json.putOpt(StringDecoder.decode(""), item.getName());
                json.putOpt(StringDecoder.decode(""), item.getDescription());
                array.put(json);
            }
        }
        return array;
    }

    /**
     * 设置合规功能启用状态
     * @param enabled 是否启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置合规状态码
     * @param status 状态码
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置合规模式
     * @param mode 模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置合规限制阈值
     * @param limit 限制值
     */
    public void setLimit(int limit) {
        // No range check is applied; fromJson passes 15 when the key is absent.
        this.limit = limit;
    }

    /**
     * 设置应用类别
     * @param category 应用类别
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * 设置应用名称
     * @param name 应用名称
     */
    public void setAppName(String name) {
        this.appName = name;
    }

    /**
     * 设置应用版本名称
     * @param versionName 版本名称
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 设置下载链接
     * @param url 下载URL
     */
    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    /**
     * 设置数据时间戳
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置数据来源
     * @param source 来源标识
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 设置扩展信息
     * @param extra 扩展信息
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 设置消息
     * @param message 消息内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置应用详细信息
     * @param info PrivacyDetail对象
     */
    public void setAppInfo(PrivacyDetail info) {
        this.appInfo = info;
    }

    /**
     * 设置深度链接配置
     * @param deepLink DeepLink2对象
     */
    public void setDeepLink(DeepLink2 deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * 设置计数
     * @param count 计数值
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 获取消息内容
     * @return 消息字符串
     */
    public String getMessage() {
        // ComplianceManager treats a null or empty message as a failed response and otherwise
        // passes this string to the callback's onSuccess.
        return this.message;
    }

    /**
     * 获取应用类别
     * @return 类别值
     */
    public int getCategory() {
        // ComplianceManager rejects the response when this value is non-zero.
        return this.category;
    }

    /**
     * 将配置对象转换为JSON字符串
     * @return 序列化后的字符串
     */
    @Override
    public String toString() {
        // Delegates to serialize, so printing a config yields its JSON form, with null string
        // fields omitted.
        return serialize(this);
    }
}
