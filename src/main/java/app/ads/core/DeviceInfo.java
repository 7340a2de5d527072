/*
 * Probes build values and system properties to answer yes/no questions about the device's ROM.
 * readSystemProperty is the core lookup. It tries a shell command, then a properties file under
 * the system root directory, then a reflective static getter, and stops at the first non-empty
 * value. hasCheckedProperty and hasPrimaryProperty build on it. getBrand and getManufacturer
 * lowercase Build fields, which suits containsAnyKeyword, while isSpecialRom and checkSystemFlag
 * make their own reflective calls. Every key string comes from StringDecoder.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public final class DeviceInfo {

   // Device property keys
    public static final String primaryPropKey = StringDecoder.decode("");
    public static final String secondaryPropKey = StringDecoder.decode("");
    public static final String tertiaryPropKey = StringDecoder.decode("");
    public static final String quaternaryPropKey = StringDecoder.decode("");
    public static final String quinaryPropKey = StringDecoder.decode("");
    public static final String senaryPropKey = StringDecoder.decode("");
    public static final String septenaryPropKey = StringDecoder.decode("");
    public static final String octonaryPropKey = StringDecoder.decode("");
    public static final String nonaryPropKey = StringDecoder.decode("");
    public static final String[] romPropKeysA = {StringDecoder.decode("")};
    public static final String[] romPropKeysB = {StringDecoder.decode("")};
    public static final String[] romPropKeysC = {StringDecoder.decode("")};
    public static final String[] romPropKeysD = {StringDecoder.decode("")};
    public static final String[] romPropKeysE = {StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] romPropKeysF = {StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] brandKeys = {StringDecoder.decode("")};
    public static final String[] manufacturerKeys = {StringDecoder.decode("")};
    public static final String[] modelKeys = {StringDecoder.decode("")};
    public static final String[] displayKeys = {StringDecoder.decode("")};
    public static final String[] hardwareKeys = {StringDecoder.decode("")};
    public static final String[] checkedPropKeys = {StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String[] otherPropKeys = {StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Returns "" for a null or empty key without starting anything. Each later source is tried
     * only when the earlier ones left the value empty, and a failing source only logs its
     * exception.
     */
    public static String readSystemProperty(String key) {
        String value = "";
        if (!TextUtils.isEmpty(key)) {
            BufferedReader reader = null;
            try {
                // The command is a decoded prefix followed by the key, and only the first stdout
                // line is read. A null from readLine at end of stream counts as empty below, so
                // the file fallback still runs.
                Process process = Runtime.getRuntime().exec(StringDecoder.decode("") + key);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                value = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when readLine throws.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (TextUtils.isEmpty(value)) {
                try {
                    Properties properties = new Properties();
                    properties.load(new FileInputStream(new File(Environment.getRootDirectory(),
                            StringDecoder.decode(""))));
                    // A key missing from the file yields "" through the default, which leads to
                    // the reflective step.
                    value = properties.getProperty(key, "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    value = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    value = "";
                }
                if (TextUtils.isEmpty(value)) {
                    // From API 28 on, the reflective step is skipped and the empty value is
                    // returned as is.
                    if (Build.VERSION.SDK_INT >= 28) return value;
                    try {
                        Class<?> c = Class.forName(StringDecoder.decode(""));
                        Method method = c.getMethod(StringDecoder.decode(""), String.class, String.class);
                        // Calls a static method taking two Strings; the class object passed as
                        // receiver is ignored for a static call. If that method returns null, this
                        // method returns null.
                        value = (String) method.invoke(c, key, "");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    public static String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    /**
     * The substring match is case-sensitive, so keywords must be lowercase to match the getBrand
     * and getManufacturer results. It returns false when no keywords are given.
     */
    public static boolean containsAnyKeyword(String brand, String manufacturer, String... keywords) {
        for (String keyword : keywords) {
            if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * Stops at the first key with a non-empty value, so later keys may never spawn a process.
     */
    public static boolean hasCheckedProperty() {
        for (String key : checkedPropKeys) {
            String value = readSystemProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialRom() {
        // Below Android 10, as judged by AdCounter, the answer is false and no reflection runs.
        if (!AdCounter.isAndroid10OrLater()) return false;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method infoMethod = clazz.getMethod(StringDecoder.decode(""));
            Object info = infoMethod.invoke(clazz);
            // String.valueOf turns a null result into the text "null" before the case-insensitive
            // comparison.
            return StringDecoder.decode("").equalsIgnoreCase(String.valueOf(info));
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return false;
    }

    public static boolean hasPrimaryProperty() {
        return !TextUtils.isEmpty(readSystemProperty(primaryPropKey));
    }

    @SuppressLint("PrivateApi")
    public static boolean checkSystemFlag() {
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Method stringMethod = c.getMethod(StringDecoder.decode(""), String.class, String.class);
            // The string read here decides the default passed to the boolean getter: true unless
            // it equals the decoded literal.
            String value = String.valueOf(stringMethod.invoke(c, StringDecoder.decode(""), ""));

            Method booleanMethod = c.getMethod(StringDecoder.decode(""), String.class, boolean.class);
            return  Boolean.parseBoolean(String.valueOf(booleanMethod.invoke(c, StringDecoder.decode(""),
                    !StringDecoder.decode("").equals(value))));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure yields true, the opposite of isSpecialRom's result on failure.
        return true;
    }
}
