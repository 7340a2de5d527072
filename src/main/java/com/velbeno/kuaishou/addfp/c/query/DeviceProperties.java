package com.velbeno.kuaishou.addfp.c.query;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.android.deviceinfo.DeviceFingerprintCache;
import com.velbeno.kuaishou.addfp.android.device.CommandResult;
import com.velbeno.kuaishou.addfp.android.device.AppUtils;
import com.velbeno.kuaishou.addfp.android.device.ContentProviderReader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceProperties {
    public static CommandResult runCommand(String cmd, boolean asRoot) {
        int exitCode = -1;
        String succMsg = null;
        String errMsg = null;
        DataOutputStream dos = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode(asRoot ? "" : ""));
            dos = new DataOutputStream(process.getOutputStream());
            String cmdArr[] = {cmd};
            for (String command : cmdArr) {
                if (command != null) {
                    dos.write(command.getBytes());
                    dos.writeBytes("\n");
                    dos.flush();
                }
            }
            dos.writeBytes(StringDecoder.decode(""));
            dos.flush();
            StringBuilder successMsg = new StringBuilder();
            StringBuilder errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Read the error output beside the standard output, so that the child never blocks on a full pipe
            final BufferedReader errorReader = errorResult;
            Thread errorDrain = new Thread(() -> {
                try {
                    while (true) {
                        String s2 = errorReader.readLine();
                        if (s2 == null) {
                            break;
                        }
                        errorMsg.append(s2).append(StringDecoder.decode(""));
                    }
                } catch (IOException ignored) {
                }
            });
            errorDrain.start();
            while (true) {
                String s = successResult.readLine();
                if (s == null) {
                    break;
                }
                successMsg.append(s).append(StringDecoder.decode(""));
            }
            succMsg = successMsg.toString();
            // Drop the trailing separator
            if (succMsg.length() > 0) {
                succMsg = succMsg.substring(0, succMsg.length() - 1);
            }
            errorDrain.join();
            exitCode = process.waitFor();
            errMsg = errorMsg.toString();
            if (errMsg.length() > 0) {
                errMsg = errMsg.substring(0, errMsg.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(exitCode, succMsg, errMsg);
    }

    public static String getBuildInfo() {
        boolean isEmulator;
        String encoded;
        String result = StringDecoder.decode("");
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(""), ""))) {
            isEmulator = true;
        } else {
            isEmulator = false;
        }
        // The first matching manufacturer/brand/property group selects the encoded label
        if (isEmulator || (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")))) {
            encoded = "";
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
            encoded = "";
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(""), ""))) {
            encoded = "";
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
            encoded = "";
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode("")) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(""), ""))) {
            encoded = "";
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
            encoded = "";
        } else if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
            encoded = "";
        } else {
            return result;
        }
        return StringDecoder.decode(encoded);
    }

    public static String getSystemProperty(String propName, String be) {
        try {
            Class cls = Class.forName(StringDecoder.decode(""));
            String value = (String) cls.getMethod(StringDecoder.decode(""), new Class[]{String.class, String.class}).invoke(cls, new Object[]{propName, be});
            return value != null ? value : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemSetting(Context context, String uri) {
        String result = "";
        try {
            String settingName = Settings.System.getString(context.getContentResolver(), uri);
            return settingName;
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String getSettingsJson(Context context) {
        String result = StringDecoder.decode("");
        String settingsValue;
        LinkedHashMap<String, String> listMac;
        String pair = "";
        try {
            settingsValue = getSystemSetting(context, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(settingsValue)) {
                // Mirror the settings value into the local cache when the cache is still empty
                if (!DeviceFingerprintCache.getInstance(context).targetsAndroid11OrLater() && AppUtils.hasAnyPermission(context, new String[]{StringDecoder.decode(""), StringDecoder.decode("")})) {
                    pair = DeviceFingerprintCache.getInstance(context).readFile(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(pair)) {
                        DeviceFingerprintCache.writeFile(context, settingsValue);
                    }
                }
            } else if (!DeviceFingerprintCache.getInstance(context).targetsAndroid11OrLater()) {
                if (AppUtils.hasAnyPermission(context, new String[]{StringDecoder.decode(""), StringDecoder.decode("")})) {
                    // Restore the settings value from the local cache
                    pair = DeviceFingerprintCache.getInstance(context).readFile(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(pair)) {
                        try {
                            Settings.System.putString(context.getContentResolver(), StringDecoder.decode(""), pair);
                        } catch (Throwable th) {
                        }
                    }
                } else {
                    result = StringDecoder.decode("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return StringDecoder.decode("");
        }
        try {
            if (!TextUtils.isEmpty(settingsValue) || !TextUtils.isEmpty(pair)) {
                listMac = DeviceFingerprintCache.getInstance(context).decodeMap(settingsValue);
                if (listMac == null || listMac.size() == 0) {
                    listMac = DeviceFingerprintCache.getInstance(context).decodeMap(pair);
                }
                if (!(listMac == null || listMac.size() <= 0)) {
                    int count = 0;
                    // Take at most the last 10 entries, newest first
                    ListIterator<Map.Entry<String, String>> iterator = new ArrayList(listMac.entrySet()).listIterator(listMac.size());
                    JSONObject ja = new JSONObject();
                    while (iterator.hasPrevious() && count < 10) {
                        try {
                            Map.Entry<String, String> entry = (Map.Entry) iterator.previous();
                            if (entry != null) {
                                ja.put(entry.getKey(), entry.getValue());
                            }
                            count++;
                        } catch (Throwable th) {
                        }
                    }
                    if (ja.length() > 0) {
                        return ja.toString();
                    }
                }
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String getSettingValue(int settingX, String key) {
        Context ctx = KWEGIDDFP.instance().getParamContext();
        if (ctx == null) {
            return "";
        }
        String[] strs = new String(Base64.decode(StringDecoder.decode(""), 0)).split(StringDecoder.decode(""));
        String settingStr = strs[0] + strs[1] + strs[2];
        String value = "";
        switch (settingX) {
            case 0:
                value = ContentProviderReader.readSystemValue(ctx, strs[0], key);
                if (TextUtils.isEmpty(value)) {
                    value = Settings.System.getString(ctx.getContentResolver(), key);
                    break;
                }
                break;
            case 1:
                value = ContentProviderReader.readSystemValue(ctx, strs[1], key);
                if (TextUtils.isEmpty(value)) {
                    value = Settings.Secure.getString(ctx.getContentResolver(), key);
                    break;
                }
                break;
            case 2:
                value = ContentProviderReader.readSystemValue(ctx, strs[2], key);
                if (TextUtils.isEmpty(value)) {
                    value = Settings.Global.getString(ctx.getContentResolver(), key);
                    break;
                }
                break;
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}
