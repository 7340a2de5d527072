/*
 * Gathers a wide set of device facts into a flat string map in a single pass, with every map key
 * and most lookup names coming from StringDecoder. It first resolves four identifiers from the
 * telephony, Wi-Fi and secure-settings services and fills any blank ones from the record that
 * ExtraConfigLoader returns. A JSON copy of that record goes to two f.a.a calls before the
 * identifiers are put in the map. It then adds display, file, storage, network, build, sensor,
 * broadcast and probe results, many of them through DeviceFactsReader helpers. Most probes sit in
 * their own catch blocks, so a failing probe leaves an empty string, zero or a decoded default and
 * the rest still run.
 */
package com.alipay.apmobilesecuritysdk.collect2;

import app.ads.core.DeviceFactsReader;
import app.ads.core.EntryFilter;
import app.ads.core.LossReasonMapper;
import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.alipay.apmobilesecuritysdk.device.ConfigRecord;
import com.alipay.apmobilesecuritysdk.device.ExtraConfigLoader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects device information into a key/value map.
 */
public final class DeviceInfoCollector {

    /**
     * Builds a fresh HashMap on every call and keeps no state between calls. Because keys are
     * decoded strings, two keys that decode to the same text would overwrite each other, and the
     * later put would win.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        // The shared instance is used only to build the EntryFilter for the directory count
        // further down; every other DeviceFactsReader member is called statically.
        DeviceFactsReader deviceInfo = DeviceFactsReader.INSTANCE;

        final Map<String, String> map = new HashMap<String, String>();
        // Loaded before the live lookups so its fields can stand in for any identifier those
        // lookups leave blank; a null record skips that fallback entirely.
        final ConfigRecord extraConfig = ExtraConfigLoader.loadExtraConfig(context);
        String imei, imsi, mac, secureSetting;

        // The device ID is read only when isPermissionDenied reports false. A throw from the
        // service leaves str null, and a null result, like a denied permission, ends as the empty
        // string.
        if (!DeviceFactsReader.isPermissionDenied(context, StringDecoder.decode(""))) {
            String str = null;

            try {
                str = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getDeviceId();
            } catch (Throwable ignore) {
            }

            if (str == null) {
                imei = "";
            } else {
                imei = str;
            }
        } else {
            imei = "";
        }

        // Same pattern for the subscriber ID, except that str starts as "" here, so a throw and a
        // null return both end as the empty string.
        if (!DeviceFactsReader.isPermissionDenied(context, StringDecoder.decode(""))) {
            String str = "";

            try {
                str = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSubscriberId();
            } catch (Throwable e) {
            }

            if (str == null) {
                imsi = "";
            } else {
                imsi = str;
            }
        } else {
            imsi = "";
        }

        // The test is the reverse of the two above: a denied permission gives "", and otherwise
        // the Wi-Fi service is asked first.
        if (DeviceFactsReader.isPermissionDenied(context, StringDecoder.decode(""))) {
            mac = "";
        } else {
            mac = "";

            try {
                mac = ((WifiManager) context.getSystemService(StringDecoder.decode(""))).getConnectionInfo().getMacAddress();
                // DeviceFactsReader.getMacAddress() is consulted when the Wi-Fi value is null,
                // empty or equal to a decoded reference string. Its return is kept as is, and a
                // throw at any point leaves the last assigned value, which is "" if the first call
                // fails.
                if (mac == null || mac.length() == 0 || StringDecoder.decode("").equals(mac)) {
                    mac = DeviceFactsReader.getMacAddress();
                }
            } catch (Throwable e) {
            }
        }

        String str;
        try {
            // Unlike the three lookups above, this secure-settings read has no permission check. A
            // throw gives "", and a null result is turned into "" just below.
            str = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Throwable e) {
            str = "";
        }

        if (str == null) {
            secureSetting = "";
        } else {
            secureSetting = str;
        }

        // Each field is replaced only when LossReasonMapper.isBlank says the live value is blank,
        // so a live value always wins. The secure setting is filled from the record's getOaid
        // field.
        if (extraConfig != null) {
            if (LossReasonMapper.isBlank(imei)) {
                imei = extraConfig.getImei();
            }
            if (LossReasonMapper.isBlank(imsi)) {
                imsi = extraConfig.getImsi();
            }
            if (LossReasonMapper.isBlank(mac)) {
                mac = extraConfig.getMac();
            }
            if (LossReasonMapper.isBlank(secureSetting)) {
                secureSetting = extraConfig.getOaid();
            }
        }

        // The fourth constructor argument is passed as the empty string, so the record's getApdid
        // field comes only from this call.
        ConfigRecord record = new ConfigRecord(imei, imsi, mac, "", secureSetting);

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), record.getImei());
            json.put(StringDecoder.decode(""), record.getImsi());
            json.put(StringDecoder.decode(""), record.getMac());
            json.put(StringDecoder.decode(""), record.getApdid());
            json.put(StringDecoder.decode(""), record.getOaid());

            // The same JSON text goes to two f.a.a overloads, one without the context and one with
            // it. Any exception from building the JSON or from either call is handed to c.a.a and
            // does not stop the collection that follows.
            String config = json.toString();
            com.alipay.apmobilesecuritysdk.f.a.a(StringDecoder.decode(""), StringDecoder.decode(""), config);
            com.alipay.apmobilesecuritysdk.f.a.a(context, StringDecoder.decode(""), StringDecoder.decode(""), config);
        } catch (Exception ignore) {
            com.alipay.apmobilesecuritysdk.c.a.a(ignore);
        }

        // Only the first two identifiers are stored here; the MAC and the secure setting are put
        // later, after the display entries.
        map.put(StringDecoder.decode(""), imei);
        map.put(StringDecoder.decode(""), imsi);

        String sensorDigest = "";

        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
            if (sensorManager != null) {
                // Passing -1 asks for sensors of every type. Each sensor's name, version and
                // vendor are concatenated with no separator and hashed by hashStringHexSafe. An
                // empty list, a null hash or any throw leaves the digest as "".
                List<Sensor> sensorList = sensorManager.getSensorList(-1);
                if (sensorList != null && sensorList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Sensor sensor2 : sensorList) {
                        sb.append(sensor2.getName());
                        sb.append(sensor2.getVersion());
                        sb.append(sensor2.getVendor());
                    }

                    String content = LossReasonMapper.hashStringHexSafe(sb.toString());

                    if (content != null) {
                        sensorDigest = content;
                    }
                }
            }
        } catch (Throwable th) {
        }
        map.put(StringDecoder.decode(""), sensorDigest);

        String resolution = "";
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Width, a decoded separator and height are joined into one value. For example, 1080
            // by 2340 pixels gives "1080", then the separator, then "2340".
            resolution = Integer.toString(displayMetrics.widthPixels) + StringDecoder.decode("")
                    + Integer.toString(displayMetrics.heightPixels);
        } catch (Throwable th) {
        }
        map.put(StringDecoder.decode(""), resolution);

        String screenWidth = "";
        try {
            // Width and height are also stored on their own, each read separately, so a failure
            // affects only its own entry.
            screenWidth = "" + context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable th) {
        }
        map.put(StringDecoder.decode(""), screenWidth);

        String screenHeight = "";
        try {
            screenHeight = "" + context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable th) {
        }
        map.put(StringDecoder.decode(""), screenHeight);
        map.put(StringDecoder.decode(""), mac);

        String simSerial = "";
        // The SIM serial replaces "" only when the permission check passes and the lookup returns
        // a non-null, non-empty string.
        if (!DeviceFactsReader.isPermissionDenied(context, StringDecoder.decode(""))) {
            String serialStr = "";

            try {
                serialStr = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSimSerialNumber();
            } catch (Throwable e) {
            }

            if (serialStr != null) {
                try {
                    if (serialStr.length() != 0) {
                        simSerial = serialStr;
                    }
                } catch (Throwable e2) {
                }
            }
        }
        map.put(StringDecoder.decode(""), simSerial);

        map.put(StringDecoder.decode(""), secureSetting);

        // The value starts as a decoded default, so an unopenable file or a scan with no matching
        // line stores that default rather than "".
        String lineValue = StringDecoder.decode("");
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;

        try {
            fileInputStream = new FileInputStream(new File(StringDecoder.decode("")));
            inputStreamReader = new InputStreamReader(fileInputStream);
            lineNumberReader = new LineNumberReader(inputStreamReader);
            // k counts lines read without a match. The scan ends at the first line that contains
            // the separator, at end of file, or when k reaches 100.
            int k = 1;

            // Scans at most 99 lines for the first one containing the separator
            while (true) {
                if (k >= 100) {
                    break;
                }
                String line = lineNumberReader.readLine();
                if (line != null) {
                    if (line.indexOf(StringDecoder.decode("")) >= 0) {
                        // Text from one character past the separator's first position to the end
                        // of the line is trimmed. For example, a line "key<sep>  abc " yields
                        // "abc".
                        lineValue = (line.substring(line.indexOf(StringDecoder.decode("")) + 1, line.length())).trim();
                        break;
                    } else {
                        k++;
                    }
                } else {
                    break;
                }
            }

            // On the normal path all three streams are closed here, each in its own try, so a
            // failing close does not skip the others.
            try {
                lineNumberReader.close();
            } catch (Throwable th2) {
            }
            try {
                inputStreamReader.close();
            } catch (Throwable th3) {
            }
            try {
                fileInputStream.close();
            } catch (Throwable th4) {
            }
        } catch (Throwable th5) {
            // A failure can occur before some streams exist, so each close in this path first
            // checks for null.
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (Throwable e3) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Throwable e4) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable e5) {
                }
            }
        }
        map.put(StringDecoder.decode(""), lineValue == null ? "" : lineValue);

        String entryCount;
        try {
            // Counts the directory entries that the EntryFilter accepts. If listFiles returns null
            // for a missing or unreadable directory, reading .length throws and the decoded
            // fallback count is stored instead.
            entryCount = String.valueOf(new File(StringDecoder.decode("")).listFiles(new EntryFilter(deviceInfo)).length);
        } catch (Throwable e) {
            entryCount = StringDecoder.decode("");
        }
        map.put(StringDecoder.decode(""), entryCount);

        String lineText = "";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(StringDecoder.decode(""));
            bufferedReader = new BufferedReader(fileReader, 8192);

            // Only the first line is read and trimmed. A blank line, a missing file or any failure
            // leaves lineText as "", which triggers the fallback file below.
            String aux = bufferedReader.readLine();
            if (!LossReasonMapper.isBlank(aux)) {
                lineText = aux.trim();
            }
        } catch (Throwable e) {
            lineText = "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
        }

        // Falls back to a "name<separator>value" lookup in a second file
        if (LossReasonMapper.isBlank(lineText)) {
            String fallbackFile = StringDecoder.decode("");
            fileReader = null;
            bufferedReader = null;

            try {
                fileReader = new FileReader(fallbackFile);
                bufferedReader = new BufferedReader(fileReader, 8192);

                lineText = "";
                boolean matched = false;

                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }

                    if (!LossReasonMapper.isBlank(readLine)) {
                        // split treats the decoded separator as a regex. A line matches when it
                        // splits into at least two parts and the first part contains the decoded
                        // name; the trimmed second part becomes the value. For example, "name<sep>
                        // abc " gives "abc", and any later parts are dropped. The scan stops at
                        // the first match, and if no line matches, lineText stays "".
                        String[] parts = readLine.split(StringDecoder.decode(""));
                        if ((parts != null) && (parts.length > 1) && parts[0].contains(StringDecoder.decode(""))) {
                            lineText = parts[1].trim();
                            matched = true;
                        }

                        if (matched) {
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                lineText = "";
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Throwable e) {
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        map.put(StringDecoder.decode(""), lineText);

        String numberFile = StringDecoder.decode("");
        fileReader = null;
        bufferedReader = null;

        long fileNumber;
        try {
            fileReader = new FileReader(numberFile);
            bufferedReader = new BufferedReader(fileReader, 8192);
            // The first line is split, and its second part is parsed as an int and widened to
            // long. A line with no separator, untrimmed spaces, or a value outside int range makes
            // the parse or the index throw, and that case, like a missing file, stores 0. For
            // example, parts "x" and "42" store "42".
            String aux = bufferedReader.readLine();

            if (aux != null) {
                String[] parts = aux.split(StringDecoder.decode(""));
                fileNumber = (long) Integer.parseInt(parts[1]);
            } else {
                fileNumber = 0L;
            }
        } catch (Throwable e) {
            fileNumber = 0L;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
        }

        map.put(StringDecoder.decode(""), String.valueOf(fileNumber));

        long totalMemory = 0;

        try {
            File dataDir = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDir.getPath());
            long blockSize = statFs.getBlockSize();

            // Because blockSize is a long, the int block count is widened before the
            // multiplication, so the product cannot overflow int. For example, 4096-byte blocks
            // times 30,000,000 blocks gives 122,880,000,000.
            totalMemory = statFs.getBlockCount() * blockSize;
        } catch (Throwable ignore) {
        }

        map.put(StringDecoder.decode(""), String.valueOf(totalMemory));

        long externalStorage = 0;

        try {
            // The external size is computed only when the storage state equals a decoded value.
            // Both factors are cast to long, and any other state, or a failure, stores 0.
            if (StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
                File file = Environment.getExternalStorageDirectory();
                StatFs statFs2 = new StatFs(file.getPath());
                externalStorage = ((long) statFs2.getBlockSize()) * ((long) statFs2.getBlockCount());
            }
        } catch (Throwable th) {
            externalStorage = 0;
        }

        map.put(StringDecoder.decode(""), String.valueOf(externalStorage));
        // This key is always stored with an empty value.
        map.put(StringDecoder.decode(""), "");

        String networkType = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                // The network type's integer code is stored as a decimal string, or as "" when the
                // service is null or throws.
                networkType = String.valueOf(telephonyManager.getNetworkType());
            }
        } catch (Throwable th) {
            networkType = "";
        }

        map.put(StringDecoder.decode(""), networkType);

        String reflectedValue = "";

        try {
            // Loads a class by its decoded name, creates an instance through its no-argument
            // constructor, and calls a two-String method with two decoded arguments. A missing
            // class, a failed call or a non-String result (which throws ClassCastException) leaves
            // "".
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Object instance = cls.newInstance();
            reflectedValue = (String) cls.getMethod(StringDecoder.decode(""), String.class, String.class)
                    .invoke(instance, StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable th3) {
        }

        map.put(StringDecoder.decode(""), reflectedValue == null ? "" : reflectedValue);
        map.put(StringDecoder.decode(""), "");

        String serial;

        // On API 29 and above the serial is always "". On API 26 to 28 with a target SDK of at
        // least 28, Build.getSerial() is used; for example, a device on API 27 with target 30
        // takes that path. Any other case reads Build.SERIAL, and a throw gives "". The target SDK
        // itself is read outside the try.
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.P) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } else {
                serial = "";
            }
        } catch (Throwable th4) {
            serial = "";
        }

        map.put(StringDecoder.decode(""), serial == null ? "" : serial);

        String sensorList;
        // Each non-null sensor becomes a JSON object holding its name, version and vendor. A throw
        // part-way through keeps the objects already added.
        JSONArray sensorArray = new JSONArray();

        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
            if (sensorManager != null) {
                List<Sensor> sensorList2 = sensorManager.getSensorList(-1);
                if (sensorList2 != null && sensorList2.size() > 0) {
                    for (Sensor sensor : sensorList2) {
                        if (sensor != null) {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""), sensor.getName());
                            json.put(StringDecoder.decode(""), sensor.getVersion());
                            json.put(StringDecoder.decode(""), sensor.getVendor());
                            sensorArray.put(json);
                        }
                    }
                }
            }
        } catch (Throwable th5) {
        }

        // Sensor list as gzip-compressed, Base64-encoded JSON
        String sensorJson = sensorArray.toString();
        if (!LossReasonMapper.isBlank(sensorJson)) {
            try {
                // The JSON bytes, in a decoded charset, are copied into the GZIP stream in chunks
                // of up to 1024 bytes.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(sensorJson.getBytes(StringDecoder.decode("")));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = byteArrayInputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    gZIPOutputStream.write(buffer, 0, read);
                }
                gZIPOutputStream.flush();
                // The GZIP stream is closed before toByteArray because closing writes the
                // remaining compressed data and the trailer; reading earlier would give incomplete
                // output.
                gZIPOutputStream.close();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                byteArrayInputStream.close();
                // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. Any exception
                // in this block stores "".
                sensorList = new String(Base64.encode(byteArray, 2));
            } catch (Exception e16) {
                sensorList = "";
            }
        } else {
            sensorList = "";
        }

        map.put(StringDecoder.decode(""), sensorList);

        String operatorName = null;

        try {
            TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager2 != null) {
                operatorName = telephonyManager2.getNetworkOperatorName();
            }
        } catch (Throwable th6) {
            operatorName = null;
        }

        // A null operator name, or one equal to a decoded string, is stored as "".
        map.put(StringDecoder.decode(""),
                operatorName == null || StringDecoder.decode("").equals(operatorName) ? "" : operatorName);

        String pathFlags = "";

        try {
            String prefix = StringDecoder.decode("");
            StringBuilder sb = new StringBuilder();
            String[] paths = {
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };

            // The result starts with a prefix and a decoded marker, followed by one decoded flag
            // for each of the seven paths in array order. The loop bound is fixed at 7, so it must
            // change along with the array length. Any throw leaves "" rather than a partial
            // string.
            sb.append(prefix + StringDecoder.decode(""));

            // One flag per path, depending on whether it exists
            for (int i = 0; i < 7; i++) {
                // exists() picks which of two decoded flag strings is appended for each path.
                sb.append(StringDecoder.decode(new File(paths[i]).exists() ? "" : ""));
            }

            pathFlags = sb.toString();
        } catch (Throwable th) {
        }

        map.put(StringDecoder.decode(""), pathFlags);

        String keywordPrefix = StringDecoder.decode("");
        StringBuilder keywordFlags = new StringBuilder();
        LinkedHashMap<String, String> fileKeywords = new LinkedHashMap<String, String>();
        // The nested putLinkedMapEntry calls run innermost first, each receiving the same map, and
        // the outer put uses the last returned value as its key. LinkedHashMap iteration follows
        // insertion order, so each flag's position follows the order of the calls.
        fileKeywords.put(StringBuilderUtils.putLinkedMapEntry("", fileKeywords,
                StringBuilderUtils.putLinkedMapEntry("", fileKeywords, StringDecoder.decode(""),
                        ""), ""), StringDecoder.decode(""));
        keywordFlags.append(keywordPrefix + StringDecoder.decode(""));

        // '1' if the file has a line containing the expected keyword, else '0'
        for (String key : fileKeywords.keySet()) {
            LineNumberReader lineReader = null;

            try {
                lineReader = new LineNumberReader(new InputStreamReader(new FileInputStream(key)));
                boolean found = false;

                while (true) {
                    String readLine = lineReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Each line is lowercased before the contains test, so an expected keyword
                    // with uppercase letters can never match. A file that cannot be opened or read
                    // contributes '0' through the catch below.
                    if (readLine.toLowerCase().contains(fileKeywords.get(key))) {
                        found = true;
                        break;
                    }
                }

                keywordFlags.append(found ? '1' : '0');
            } catch (Throwable e) {
                keywordFlags.append('0');
            } finally {
                if (lineReader != null) {
                    try {
                        lineReader.close();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        map.put(StringDecoder.decode(""), keywordFlags.toString());

        String propertyPrefix = StringDecoder.decode("");

        StringBuilder propertyFlags = new StringBuilder();
        // newBuilder seeds a builder with the prefix, and a decoded marker is appended before the
        // per-key flags.
        propertyFlags.append(StringBuilderUtils.newBuilder(propertyPrefix).append(StringDecoder.decode("")).toString());

        LinkedHashMap<String, String> propertyValues = new LinkedHashMap<String, String>();
        propertyValues.put(StringBuilderUtils.putLinkedMapEntry("", propertyValues,
                StringBuilderUtils.putLinkedMapEntry("", propertyValues,
                StringBuilderUtils.putLinkedMapEntry("", propertyValues,
                StringBuilderUtils.putLinkedMapEntry("", propertyValues,
                StringBuilderUtils.putLinkedMapEntry("", propertyValues,
                StringBuilderUtils.putLinkedMapEntry("", propertyValues, StringBuilderUtils.putLinkedMapEntry("", propertyValues, StringDecoder.decode(""), ""),
                ""), ""), ""),
                ""), ""), ""),
                StringDecoder.decode(""));

        // '1' if the value looked up by reflection contains the expected text, else '0'
        for (String key : propertyValues.keySet()) {
            String expected = propertyValues.get(key);
            String value = "";
            try {
                // Calls a static method by reflection, using a null receiver, with the key and ""
                // as arguments. If the call fails or returns a non-String, value stays "", which
                // contains an expected string only when that string is empty.
                value = (String) Class.forName(StringDecoder.decode(""))
                        .getMethod(StringDecoder.decode(""), String.class, String.class).invoke(null, key, "");
            } catch (Exception e) {
            }
            propertyFlags.append(value != null && value.contains(expected) ? '1' : '0');
        }

        map.put(StringDecoder.decode(""), propertyFlags.toString());

        String classPrefix = StringDecoder.decode("");
        String[] classNames = {StringDecoder.decode("")};

        StringBuilder classFlags = StringBuilderUtils.newBuilder(classPrefix);
        classFlags.append(StringDecoder.decode(""));

        // Each listed class contributes one decoded flag, chosen by whether Class.forName finds
        // it. Linkage errors are caught as Throwable, so they count as not found.
        for (String item : classNames) {
            try {
                Class.forName(item);
                classFlags.append(StringDecoder.decode(""));
            } catch (Throwable e) {
                classFlags.append(StringDecoder.decode(""));
            }
        }

        map.put(StringDecoder.decode(""), classFlags.toString());
        // These DeviceFactsReader helpers and the ones near the end are called without surrounding
        // try blocks here, and their results go straight into the map.
        map.put(StringDecoder.decode(""), DeviceFactsReader.getBuild());
        map.put(StringDecoder.decode(""), DeviceFactsReader.getBootTime());

        String uptime = "";
        try {
            // elapsedRealtime gives milliseconds since boot, including time spent asleep.
            uptime = "" + SystemClock.elapsedRealtime();
        } catch (Throwable e) {
        }
        map.put(StringDecoder.decode(""), uptime);
        map.put(StringDecoder.decode(""), DeviceFactsReader.getKeyFileTimeInfo(context));

        String receiverInfo = "";
        try {
            // Registering a null receiver returns the current sticky intent for the filter without
            // registering anything. If no such intent exists, intent is null, getIntExtra throws,
            // and the entry stays "".
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
            int extraValue = intent.getIntExtra(StringDecoder.decode(""), -1);
            int stateValue = intent.getIntExtra(StringDecoder.decode(""), -1);
            // Only state values 2 and 5 select the first decoded flag. For example, extra 80 with
            // state 5 gives that flag, a decoded separator, then "80".
            boolean active = stateValue == 2 || stateValue == 5;
            receiverInfo = new StringBuilder().append(StringDecoder.decode(active ? "" : ""))
                    .append(StringDecoder.decode("")).append(extraValue).toString();
        } catch (Throwable e) {
        }
        map.put(StringDecoder.decode(""), receiverInfo);

        map.put(StringDecoder.decode(""), DeviceFactsReader.getMacAddressInfo(context));
        map.put(StringDecoder.decode(""), DeviceFactsReader.getTimeZoneName());
        map.put(StringDecoder.decode(""), DeviceFactsReader.getLocale());
        map.put(StringDecoder.decode(""), DeviceFactsReader.getSettingFlag(context));
        map.put(StringDecoder.decode(""), DeviceFactsReader.getVolumeInfo(context));
        map.put(StringDecoder.decode(""), DeviceFactsReader.getStatFS());
        map.put(StringDecoder.decode(""), DeviceFactsReader.getExtStatFS());
        map.put(StringDecoder.decode(""), DeviceFactsReader.getWifiSsid(context));

        // The caller receives the map; nothing is cached or reused between calls.
        return map;
    }

}
