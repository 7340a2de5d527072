/*
 * Opens a private SharedPreferences file and answers whether a key is present in it. The
 * constructor may rename the file to AdCounter.md5Hex of the name plus config.originalKey. hasKey
 * then looks up config.digest(key) rather than the raw key, so entries must be written under that
 * same digested form to be found.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences包装类，简化SharedPreferences的访问。
 * 提供便捷的键值对检查方法。
 */
public class AdPreferences {

    public AesCipher config;
    public SharedPreferences prefs;

    /**
     * 构造函数。
     *
     * @param context 上下文
     * @param name 偏好文件名
     * @param config 键名配置
     */
    public AdPreferences(Context context, String name, AesCipher config) {
        String finalName = name;
        this.config = config;
        if (config.originalKey != null) {
            // When md5Hex returns null, the plain name is kept as the file name.
            String encrypted = AdCounter.md5Hex(StringBuilderUtils.newBuilder(finalName).append(config.originalKey).toString());
            if (encrypted != null) {
                finalName = encrypted;
            }
        }
        this.prefs = context.getSharedPreferences(finalName, Context.MODE_PRIVATE);
    }

    /**
     * 检查指定键是否存在。
     *
     * @param key 要检查的键
     * @return 如果键存在则返回true，否则返回false
     */
    public boolean hasKey(String key) {
        try {
            String hashedKey = config.digest(key);
            return this.prefs.contains(hashedKey);
        } catch (Exception e) {
            return false;
        }
    }
}
