/*
 * Stores and retrieves string values encrypted with a key from Crypto.buildKey. Values live either
 * inside a JSON object keyed by item name or as entries in a named shared-preferences file. Blank
 * names short-circuit every operation and all failures are swallowed, so the readers return null
 * rather than throw. The two file-key methods serialize on the class lock, while the two
 * preference methods take no lock.
 */
package com.alipay.apmobilesecuritysdk.f;

import app.ads.core.StringDecoder;
import app.ads.core.Crypto;
import app.ads.core.AdUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class a {

    public static String a(String fileKey, String itemKey) {
        synchronized (a.class) {
            // A blank file or item key returns null before any I/O.
            if (AdUtils.isBlank(fileKey) || AdUtils.isBlank(itemKey)) {
                return null;
            }
            try {
                // The text returned for fileKey is parsed as a JSON object. A blank result, a
                // parse error, a missing item (getString throws) or a failed decryption all end in
                // null.
                String filePayload = AdUtils.deleteExternalFile(fileKey);
                if (AdUtils.isBlank(filePayload)) {
                    return null;
                }
                JSONObject container = new JSONObject(filePayload);
                String encoded = container.getString(itemKey);
                if (AdUtils.isBlank(encoded)) {
                    return null;
                }
                // The key is rebuilt on every call, so decryption only succeeds if Crypto.buildKey
                // yields the key the value was encrypted with.
                String decryptedKey = Crypto.buildKey();
                return Crypto.decrypt(decryptedKey, encoded);
            } catch (Throwable thr) {
                return null;
            }
        }
    }

    public static void a(String fileKey, String itemKey, String itemValue) {
        synchronized (a.class) {
            if (AdUtils.isBlank(fileKey) || AdUtils.isBlank(itemKey)) {
                return;
            }
            try {
                String raw = AdUtils.deleteExternalFile(fileKey);
                JSONObject root = new JSONObject();
                // Existing content that is not valid JSON is dropped and replaced by an empty
                // object instead of aborting.
                if (AdUtils.isNotBlank(raw)) {
                    try {
                        root = new JSONObject(raw);
                    } catch (Exception jsonEx) {
                        root = new JSONObject();
                    }
                }
                String encryptedKey = Crypto.buildKey();
                // The value is encrypted before being put under itemKey, replacing any earlier
                // entry of that name in the object.
                String secret = Crypto.encrypt(encryptedKey, itemValue);
                root.put(itemKey, secret);
                root.toString();
                try {
                    System.clearProperty(fileKey);
                } catch (Throwable ignore) {
                }
                if (AdUtils.isExternalStorageReady()) {
                    String relativePath = new StringBuilder(StringDecoder.decode(""))
                            .append(File.separator).append(fileKey).toString();
                    try {
                        if (AdUtils.isExternalStorageReady()) {
                            File targetFile = new File(Environment.getExternalStorageDirectory(), relativePath);
                            if (targetFile.exists() && targetFile.isFile()) {
                                targetFile.delete();
                            }
                        }
                    } catch (Exception deleteEx) {
                    }
                }
            } catch (Throwable error) {
            }
        }
    }

    public static void a(Context context, String prefName, String property, String value) {
        // Blank names or a null context make the write a silent no-op, and encryption or storage
        // errors are swallowed.
        if (!AdUtils.isBlank(prefName) && !AdUtils.isBlank(property)) {
            if (context != null) {
                try {
                    String encKey = Crypto.buildKey();
                    String enc = Crypto.encrypt(encKey, value);
                    // A single-entry map is handed to AdUtils.putStrings, so only this one
                    // property is written.
                    HashMap<String, String> map = new HashMap<>();
                    map.put(property, enc);
                    AdUtils.putStrings(context, prefName, map);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static String a(Context context, String prefName, String property) {
        if (context == null || AdUtils.isBlank(prefName) || AdUtils.isBlank(property)) {
            return null;
        }
        try {
            // A missing property reads as an empty string and so returns null, as does a
            // decryption failure.
            String enc = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(property, "");
            if (AdUtils.isBlank(enc)) {
                return null;
            }
            String decKey = Crypto.buildKey();
            String decrypted = Crypto.decrypt(decKey, enc);
            return decrypted;
        } catch (Throwable e) {
            return null;
        }
    }
}
