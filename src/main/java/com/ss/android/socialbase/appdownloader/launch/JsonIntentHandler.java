/*
 * Builds an intent entirely from a JSON config: action, optional category, flags, a data URI
 * template, an extra key for the file path, and typed extras. createIntent reads every field first
 * and returns null when the action is empty. It then hands the extras object and its parallel type
 * object to putExtras. putExtras adds each extra through putExtra according to that extra's
 * declared type.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentHandler extends BaseIntentHandler {

    public final JSONObject config;

    public JsonIntentHandler(Context context, DownloadSettings downloadInfo, String filePath, JSONObject config) {
        super(context, downloadInfo, filePath);
        this.config = config;
    }

    @Override
    public Intent createIntent() {

        String action = config.optString(StringDecoder.decode(""));
        String category = config.optString(StringDecoder.decode(""));
        // When the flags field is absent or not numeric, optInt falls back to new task, no history
        // and clear task. setFlags later replaces all flags rather than adding to them, so a
        // configured value must include every flag wanted.
        int flags = config.optInt(StringDecoder.decode(""), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String path = config.optString(StringDecoder.decode(""));
        String data = config.optString(StringDecoder.decode(""));
        JSONObject extras = config.optJSONObject(StringDecoder.decode(""));
        JSONObject extrasType = config.optJSONObject(StringDecoder.decode(""));
        if(TextUtils.isEmpty(action)){
            return null;
        }
        Intent intent = new Intent(action);
        if(!TextUtils.isEmpty(category)){
            intent.addCategory(category);
        }
        if(!TextUtils.isEmpty(data)){
            try{
                Uri uri = Uri.parse(String.format(data, filePath));
                intent.setData(uri);
            }catch(Throwable t){

            }
        }
        intent.setFlags(flags);
        if(!TextUtils.isEmpty(path)){
            // The configured field names the extra key, and the file path is always its value.
            intent.putExtra(path, filePath);
        }
        putExtras(intent, extras, extrasType);
        return intent;
    }

    public static void putExtras(@NonNull Intent intent, JSONObject json, JSONObject types) {
        // Extras are skipped entirely unless both objects exist and hold the same number of keys.
        // The key names themselves are not compared.
        if(json == null
                || types == null
                || json.length() != types.length()
                || intent == null){
            return;
        }
        Iterator<String> keys = json.keys();
        if(keys != null){
            while(keys.hasNext()){
                String key = keys.next();
                String type = types.optString(key);
                if(type == null){
                    continue;
                }
                // Values and types pair up by key name, not by position, so each extra's type is
                // looked up under its own key.
                putExtra(json, key, type, intent);
            }
        }
    }

    // Puts the value of the given key with the getter that matches the type name
    public static void putExtra(JSONObject json, String key, String type, Intent intent) {
        // The first matching type name wins, so each key adds at most one extra. A type matching
        // no branch adds nothing.
        if(type.equals(StringDecoder.decode(""))){
            intent.putExtra(key, json.optInt(key));
        }else if(type.equals(StringDecoder.decode(""))){
            intent.putExtra(key, json.optBoolean(key));
        }else if(type.equals(StringDecoder.decode(""))){
            intent.putExtra(key, json.optLong(key));
        }else if(type.equals(StringDecoder.decode(""))){
            intent.putExtra(key, json.optDouble(key));
        }else if(type.equals(StringDecoder.decode(""))){
            intent.putExtra(key, json.optString(key));
        }
    }
}
