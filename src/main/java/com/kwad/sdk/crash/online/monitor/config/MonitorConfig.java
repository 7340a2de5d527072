/*
 * Holds block-monitor settings parsed from JSON: stack and exception keyword lists, counts, a
 * ratio and bit flags. After parsing, afterParseJson moves blockList into blockMap and empties the
 * list, so lookups go through getBlockConfig. The flag helpers each test one bit of flags.
 */
package com.kwad.sdk.crash.online.monitor.config;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@KsJson
public class MonitorConfig extends ResponseModel {
    public List<CrashMonitorItem> blockList = new ArrayList();
    public Map<String, CrashMonitorItem> blockMap = new HashMap();
    public List<String> exceptionBlackList = new ArrayList();
    public List<String> exceptionWhiteList = new ArrayList();
    /**
     * Bit mask: flags 5 sets bits 1 and 4, so isFlag1Set and isFlag4Set return true and isFlag2Set
     * returns false.
     */
    public int flags;
    public int maxCount;
    public int reportCount;
    public double ratio;
    public List<String> stackBlackList = new ArrayList();
    public List<String> stackWhiteList = new ArrayList();

    public final boolean isFlag4Set() {
        return (this.flags & 4) != 0;
    }

    public final boolean isFlag1Set() {
        return (this.flags & 1) != 0;
    }

    public final boolean isFlag2Set() {
        return (this.flags & 2) != 0;
    }

    public final boolean isFlagsEmpty() {
        return this.flags == 0;
    }

    // Moves the parsed list into the map keyed by app id.
    @Override
    public void afterParseJson(JSONObject jSONObject) {
        super.afterParseJson(jSONObject);
        List<CrashMonitorItem> list = this.blockList;
        if (list != null) {
            for (CrashMonitorItem crashMonitorItem : list) {
                // If two items share an appId, the later one replaces the earlier one in the map.
                this.blockMap.put(crashMonitorItem.appId, crashMonitorItem);
            }
            // Cleared so that each item is held only in blockMap once parsing is done.
            this.blockList.clear();
        }
    }

    // Falls back to the default entry when the app id has no entry of its own.
    @Nullable
    public final CrashMonitorItem getBlockConfig(String str) {
        CrashMonitorItem crashMonitorItem;
        Map<String, CrashMonitorItem> map = this.blockMap;
        if (map != null) {
            crashMonitorItem = null;
            if (!TextUtils.isEmpty(str)) {
                crashMonitorItem = map.get(str);
            }
            // A null or empty id goes straight to the fallback key; the result is null if that key
            // is also absent.
            return crashMonitorItem == null ? this.blockMap.get(StringDecoder.a("")) : crashMonitorItem;
        }
        return null;
    }
}
