/*
 * Static helpers for an ad mediation layer. They map bidding loss reasons to numeric codes and
 * decide from slot extras and loader settings whether client bidding applies. They also read and
 * write SharedPreferences, collect device and network facts, turn arbitrary objects into org.json
 * values, and gzip, hex, base64 and hash data. The rest probe image headers through a list of
 * parsers, build Lottie keyframe animations and blend ARGB colors in linear light. The members
 * share the static prefs field, the processName cache and the application contexts held by
 * SessionStore and SdkInitializer. Every text constant is produced by StringCipher.decode at the
 * moment it is used.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MApiIMediationViewBinderReversal;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.kwad.sdk.api.model.AdExposureFailedReason;


import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from its static fields, so every method can be called from anywhere once the
 * contexts it reads have been set up.
 */
public class LossReasonMapper {
  /**
   * Backing store for getPrefBoolean, getPrefInt, putPrefInt and putPrefBoolean; nothing here
   * assigns it, so until it is set those calls hit a NullPointerException that their catch blocks
   * turn into defaults or no-ops.
   */
  public static SharedPreferences prefs;
  /**
   * Cache filled by isMainProcess; it stays empty when the lookup fails, so the next call retries
   * the file read.
   */
  public static String processName;

  public static volatile String cachedKey;
  public static volatile String cachedId;

  /**
   * Translates a source code into a type code: 1 gives 4, 2 gives 3, and any other value, such as
   * 0 or 5, gives -1.
   */
  public static int mapCodeToType(int sourceCode) {
    if (sourceCode == 1) {
      return 4;
    }
    if (sourceCode != 2) {
      return -1;
    }
    return 3;
  }


  /**
   * Converts a mediation loss reason into the numeric loss code: LOW_PRICE gives 1, NO_AD gives 2
   * and TIME_OUT gives 101; null, any other constant or a failure during the switch gives 10001.
   */
  public static int getBiddingLossCode(MediationConstant.BiddingLossReason biddingLossReason) {
    if (biddingLossReason == null) {
      return 10001;
    }
    try {
      switch (biddingLossReason) {
        case LOW_PRICE:
          return 1;
        case NO_AD:
          return 2;
        case TIME_OUT:
          return 101;
        default:
          return 10001;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      return 10001;
    }
  }

  /**
   * Reads the first line of a per-process file built around the current pid, keeps the first token
   * before a decoded separator as the process name, and compares it with the package name; a read
   * failure leaves the name null, so the result is false.
   */
  public static boolean isMainProcess(Context context) {
    if (TextUtils.isEmpty(processName)) {
      BufferedReader bufferedReader = null;
      String name = null;
      try {
        File file = new File(StringCipher.decode("") + android.os.Process.myPid() + StringCipher.decode(""));
        bufferedReader = new BufferedReader(new FileReader(file));
        // readLine returns null on an empty file, which makes split throw; the catch below absorbs
        // that and the name stays null.
        String[] split = bufferedReader.readLine().split(StringCipher.decode(""));
        if (split.length > 0) {
          name = split[0];
        }
      } catch (Exception unused) {
      } finally {
        if (bufferedReader != null) {
          try {
            bufferedReader.close();
          } catch (Exception unused2) {
          }
        }
      }
      // Only a non-empty name survives the isEmpty check on later calls, so a failed lookup is
      // repeated rather than cached.
      processName = name;
    }
    return TextUtils.equals(processName, context.getPackageName());
  }

  /**
   * Returns null when SessionStore.appContext is not yet set; otherwise it reads the string and,
   * when isDecrypt is set and the value is non-empty, replaces it with the AES decryption keyed by
   * getPackageKey.
   */
  public static String getPrefValue(String storeName, String key, boolean isDecrypt) {
    String value = null;
    Context appContext = SessionStore.appContext;
    if (appContext == null) {
      return null;
    }
    SharedPreferences sharedPreferences = appContext.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    value = sharedPreferences.getString(key, null);
    if (!TextUtils.isEmpty(value) && isDecrypt) {
      String decryptedValue = value;
      // The stored text is passed both as the ciphertext and as the seed argument of the
      // decryption, and the result replaces the value even when decryption yields an empty string.
      String decrypted = SeededIvAesCipher.decryptString(getPackageKey(), decryptedValue, decryptedValue);
      value = decrypted;
      if (TextUtils.isEmpty(decrypted)) {
        LogUtils.formatMessage(StringCipher.decode(""), StringCipher.decode(""));
      }
    }
    LogUtils.formatMessage(StringCipher.decode(""), StringCipher.decode(""));
    return value;
  }

  /**
   * Derives the cipher key from the package name followed by a decoded suffix, truncated to 24
   * characters; if the context is unavailable the package name becomes empty and the suffix alone
   * must supply the 24 characters.
   */
  public static String getPackageKey() {
    String packageName;
    try {
      packageName = SessionStore.appContext.getApplicationContext().getPackageName();
    } catch (Throwable th) {
      LogUtils.logError(th);
      packageName = "";

    }

    // substring(0, 24) throws StringIndexOutOfBoundsException when the combined text is shorter
    // than 24 characters, and that exception is not caught here.
    return LogHelper.newBuilder(packageName).append(StringCipher.decode("")).toString().substring(0, 24);
  }

  public static boolean getPrefBoolean(String prefName, boolean defaultValue) {
    try {
      // A missing prefs field or a stored value of another type throws, and the catch hands back
      // defaultValue.
      return prefs.getBoolean(prefName, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
      return defaultValue;
    }
  }

  /**
   * Builds a JSON object with model, brand and OS release under decoded keys plus one device
   * identifier; any failure while building returns the empty string.
   */
  public static String getDeviceInfoJson() {
    String result = "";

    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put(StringCipher.decode(""), Build.MODEL);
      jSONObject.put(StringCipher.decode(""), Build.BRAND);
      jSONObject.put(StringCipher.decode(""), Build.VERSION.RELEASE);
      String idKey = StringCipher.decode("");
      Context context = SdkInitializer.Holder.INSTANCE.getContext();
      String str;
      try {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCipher.decode(""));
        // Prefers the telephony device id and falls back to a secure-settings value; a
        // SecurityException or a missing service lands in the inner catch and stores an empty
        // identifier instead of aborting the whole object.
        if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
          str = telephonyManager.getDeviceId();
        } else {
          str = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), StringCipher.decode(""));
        }
      } catch (Exception e) {
        e.printStackTrace();
        str = "";
      }
      jSONObject.put(idKey, str);
      result = jSONObject.toString();
      return result;
    } catch (Exception unused) {
      return result;
    }
  }

  public static boolean isApi24Plus() {
    return Build.VERSION.SDK_INT >= 24;
  }

  /**
   * Undoes the encoding expected from the server: removeSegment strips padding characters, each
   * remaining pair of hex digits becomes one byte, the bytes are gunzipped and the text is
   * URL-decoded; any failure yields "".
   */
  public static String decodeString(String str) {
    try {
      if (TextUtils.isEmpty(str)) {
        return "";
      }
      String removeSegment = removeSegment(str);
      byte[] bArr;
      if (removeSegment == null || removeSegment.trim().equals("")) {
        bArr = new byte[0];
      } else {
        // For a 100-character hex string this allocates 50 bytes, parsing "1f" to 0x1f and so on;
        // an odd trailing digit is ignored by the integer division.
        byte[] bArr2 = new byte[(removeSegment.length() / 2)];
        for (int i = 0; i < removeSegment.length() / 2; i++) {
          int i2 = i * 2;
          bArr2[i] = (byte) Integer.parseInt(removeSegment.substring(i2, i2 + 2), 16);
        }
        bArr = bArr2;
      }
      // gzipDecompressQuiet returns null on bad data, new String(null) then throws, and the outer
      // catch turns that into "".
      return URLDecoder.decode(new String(gzipDecompressQuiet(bArr)));
    } catch (Exception unused) {
      return "";
    }
  }


  /**
   * FLAG_ACTIVITY_NEW_TASK is required because the SDK context is usually not an Activity;
   * startActivity throws if no app can handle the decoded action for the URL.
   */
  public static void openUrl(String url) {
    Context context = SdkInitializer.Holder.INSTANCE.getContext();
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(StringCipher.decode(""));
    intent.setData(Uri.parse(url));
    context.startActivity(intent);
  }

  /**
   * Point keyframes are scaled by the canvas scale factor, unlike loadList, which always uses 1.0.
   */
  public static PointValueAnimation parsePoint(JsonReader reader, LottieComposition composition) {
    return new PointValueAnimation(KeyframesParser.parseKeyframes(reader, composition, CanvasLayerUtils.getScale(), PointFParser.INSTANCE));
  }

  /**
   * Returns true when the first extra flag equals 1 and the loader does client bidding, or when
   * the second extra flag equals 1 and the loader's bidding type is 0; a null loader or slot gives
   * false.
   */
  public static boolean isBiddingAllowedForLoader(MediationAdLoaderImpl mediationAdLoader, MediationAdSlotValueSet mediationAdSlotValueSet) {
    int i = 0;
    if (mediationAdLoader == null || mediationAdSlotValueSet == null) {
      return false;
    }
    boolean z = true;
    Object flag;
    // A flag counts only when the extras map exists and holds an Integer of exactly 1 under the
    // decoded key; a Long 1 or the string "1" does not count.
    boolean z2 = mediationAdSlotValueSet.getExtraObject() != null && ((flag = mediationAdSlotValueSet.getExtraObject().get(StringCipher.decode(""))) instanceof Integer) && ((Integer) flag).intValue() == 1;
    boolean isClientBidding = mediationAdLoader.isClientBidding();
    Object secondFlag;
    boolean z3 = mediationAdSlotValueSet.getExtraObject() != null && ((secondFlag = mediationAdSlotValueSet.getExtraObject().get(StringCipher.decode(""))) instanceof Integer) && ((Integer) secondFlag).intValue() == 1;
    boolean z4 = false;
    // A throw from getBiddingType leaves z4 false, so only the first condition can still allow
    // bidding.
    try {
      if (mediationAdLoader.getBiddingType() == 0) {
        i = 1;
      }
      if (i == 1) {
        z4 = true;
      }
    } catch (Throwable unused) {
    }
    if ((!z2 || !isClientBidding) && (!z3 || !z4)) {
      z = false;
    }
    return z;
  }

  /**
   * False when there is no active network, the service is missing or anything throws; otherwise
   * NetworkInfo.isAvailable decides.
   */
  public static boolean isNetworkAvailable() {
    boolean z = false;
    try {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) SdkInitializer.Holder.INSTANCE.getContext().getSystemService(StringCipher.decode(""))).getActiveNetworkInfo();
      if (activeNetworkInfo != null) {
        z = activeNetworkInfo.isAvailable();
      }
    } catch (Exception unused) {
    }
    return z;
  }


  /**
   * Recursively converts values for org.json: JSON values pass through, collections and arrays
   * become JSONArray, maps become JSONObject and boxed primitives and strings are returned as is.
   */
  public static Object toJsonValue(Object obj) {
    if (obj == null) {
      return null;
    }
    if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
      return obj;
    }
    try {
      if (obj instanceof Collection) {
        JSONArray jSONArray = new JSONArray();
        for (Object jsonValue : (Collection) obj) {
          jSONArray.put(toJsonValue(jsonValue));
        }
        return jSONArray;
      } else if (obj.getClass().isArray()) {
        return arrayToJson(obj);
      } else {
        if (obj instanceof Map) {
          return mapToJson((Map) obj);
        }
        if (!(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Character) && !(obj instanceof Double) && !(obj instanceof Float) && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Short) && !(obj instanceof String)) {

          // Any other object is stringified only when its class's package name starts with a
          // decoded prefix; other objects, or classes whose getPackage is null and so throw here,
          // map to null.
          if (!obj.getClass().getPackage().getName().startsWith(StringCipher.decode(""))) {
            return null;
          }
          return obj.toString();
        }
        return obj;
      }
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * Each element goes through toJsonValue, so nested arrays and collections are converted too; a
   * non-array argument raises JSONException naming its class.
   */
  public static JSONArray arrayToJson(Object array) throws JSONException {
    if (array.getClass().isArray()) {
      int length = Array.getLength(array);
      JSONArray jSONArray = new JSONArray();
      for (int i = 0; i < length; i++) {
        jSONArray.put(toJsonValue(Array.get(array, i)));
      }
      return jSONArray;
    }
    throw new JSONException(StringCipher.decode("") + array.getClass());
  }

  /**
   * Applies the same rule as isBiddingAllowedForLoader: the first flag with client bidding, or the
   * second flag with bidding type 0, allows bidding; null arguments give false.
   */
  public static boolean isBiddingAllowed(MediationAdLoaderImpl mediationAdLoader, MediationAdSlotValueSet mediationAdSlotValueSet) {
    boolean z = true;
    int i = 0;
    if (mediationAdLoader == null || mediationAdSlotValueSet == null) {
      return false;
    }
    Object flag;
    boolean z2 = mediationAdSlotValueSet.getExtraObject() != null
            && ((flag = mediationAdSlotValueSet.getExtraObject().get(StringCipher.decode(""))) instanceof Integer)
            && ((Integer) flag).intValue() == 1;
    boolean isClientBidding = mediationAdLoader.isClientBidding();
    Object secondFlag;
    boolean z3 = mediationAdSlotValueSet.getExtraObject() != null
            && ((secondFlag = mediationAdSlotValueSet.getExtraObject().get(StringCipher.decode(""))) instanceof Integer)
            && ((Integer) secondFlag).intValue() == 1;
    boolean z4 = false;
    try {
      if (mediationAdLoader.getBiddingType() == 0) {
        i = 1;
      }
      if (i == 1) {
        z4 = true;
      }
    } catch (Throwable unused) {
    }
    if ((!z2 || !isClientBidding) && (!z3 || !z4)) {
      z = false;
    }

    return z;
  }


  /**
   * First clears the system property named appName, then deletes a file named appName inside a
   * decoded directory on external storage; it returns "" when the file existed and delete was
   * attempted, and null otherwise.
   */
  public static String deleteExternalFile(String appName) {
    try {
      System.clearProperty(appName);
    } catch (Throwable unused) {
    }

    String str = "";
    // isBlank("") is true, so this branch runs on every call.
    if (isBlank("")) {
      String path = LogHelper.concat(new StringBuilder(StringCipher.decode("")), File.separator, appName);
      try {
        if (isExternalStorageReady()) {
          File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), path);
          if (file.exists()) {
            // The boolean from delete is ignored, so "" is returned even if the file could not be
            // removed.
            file.delete();
            return str;
          }
        }
      } catch (Exception unused2) {
      }
      str = null;
    }

    return str;
  }

  /**
   * Lazily creates the shared DataReporter and attaches its TrackingClient; eventID only matters
   * on the call that creates the instance, and later calls return the existing one unchanged.
   */
  public static EventReporter getInstance(Context context, String eventID) {
    if (context == null)
      return null;
    if (DataReporter.instance == null) {
      DataReporter.client = TrackingClient.getInstance(context, eventID);
      DataReporter.instance = new DataReporter();
    }

    return DataReporter.instance;
  }

  public static boolean hasLongMethod(Object obj) {
    // Checks for a public method under a decoded name that takes two long parameters.
    return hasMethod(obj, StringCipher.decode(""), Long.TYPE, Long.TYPE);
  }

  /**
   * getMethod only sees public methods, inherited ones included, so a private or protected method
   * with the same signature still reports false and is logged as missing.
   */
  public static boolean hasMethod(Object obj, String methodName, Class<?>... clsArr) {
    if (obj == null || TextUtils.isEmpty(methodName)) {
      return false;
    }
    Class<?> cls = obj.getClass();
    try {
      cls.getMethod(methodName, clsArr);
      return true;
    } catch (NoSuchMethodException e) {
      MediationApiLog.i(StringCipher.decode("") + e.getMessage());
      return false;
    }
  }

  /**
   * Null, "" and whitespace-only text such as " \t" are blank; " a" is not.
   */
  public static boolean isBlank(String str) {
    int length;
    if (str != null && (length = str.length()) != 0) {
      for (int i = 0; i < length; i++) {
        if (!Character.isWhitespace(str.charAt(i))) {
          return false;
        }
      }
      return true;
    }
    return true;
  }

  /**
   * Two nulls count as equal; a null against any string does not.
   */
  public static boolean equalsSafe(String first, String second) {
    if (first == null)
      return (second == null);
    return first.equals(second);
  }

  public static void putPrefInt(String str, int i) {
    try {
      prefs.edit().putInt(str, i).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public static void putPrefBoolean(String str, boolean z) {
    try {
      prefs.edit().putBoolean(str, z).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike getPrefBoolean, a failed read returns 0 rather than the given default.
   */
  public static int getPrefInt(String str, int i) {
    try {
      return prefs.getInt(str, i);
    } catch (Exception unused) {
      return 0;
    }
  }

  /**
   * Ready only when the state string equals one of two decoded states and a storage directory is
   * reported.
   */
  public static boolean isExternalStorageReady() {
    String externalStorageState = Environment.getExternalStorageState();
    return externalStorageState != null && externalStorageState.length() > 0 && (externalStorageState.equals(StringCipher.decode("")) || externalStorageState.equals(StringCipher.decode(""))) && Environment.getExternalStorageDirectory() != null;
  }

  public static boolean isValidSize(int i, int i2) {
    // Accepts widths up to 512 and heights up to 384, with MIN_VALUE treated as an unset size:
    // (512, 384) passes and (513, 100) fails, while negative values other than MIN_VALUE also
    // pass.
    return i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384;
  }

  public static boolean isMarketUri(Uri uri) {
    // Both the scheme and the authority must equal their decoded constants; a null uri gives
    // false.
    return uri != null && StringCipher.decode("").equals(uri.getScheme()) && StringCipher.decode("").equals(uri.getAuthority());
  }



  /**
   * Switches the window from a translucent status bar to a solid color;
   * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and any
   * exception is swallowed.
   */
  public static void setStatusBarColor(Activity activity, int i) {
    try {
      Window window = activity.getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(i);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      // Turning off fitsSystemWindows on the first content child and re-requesting insets makes
      // its layout recalculate for the opaque bar; an empty content view is skipped.
      View childAt = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
      if (childAt != null) {
        ViewCompat.setFitsSystemWindows(childAt, false);
        ViewCompat.requestApplyInsets(childAt);
      }
    } catch (Exception unused) {
    }
  }

  public static boolean hasExposureMethod(Object obj) {
    // Looks for a public method under a decoded name that takes an int and an
    // AdExposureFailedReason.
    return hasMethod(obj, StringCipher.decode(""), Integer.TYPE, AdExposureFailedReason.class);
  }

  /**
   * Uses the deprecated int versionCode field and returns 0 if the package cannot be found.
   */
  public static int getVersionCode(Context context) {
    PackageManager packageManager = context.getPackageManager();
    try {
      return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * True for primitives, String, the eight boxed primitive types and Void; any other class, arrays
   * included, is false.
   */
  public static boolean isSimpleType(Class<?> cls) {
    if (cls.isPrimitive()) {
      return true;
    }
    if (cls.equals(String.class)) {
      return true;
    }
    if (cls.equals(Integer.class)) {
      return true;
    }
    if (cls.equals(Long.class)) {
      return true;
    }
    if (cls.equals(Double.class)) {
      return true;
    }
    if (cls.equals(Float.class)) {
      return true;
    }
    if (cls.equals(Boolean.class)) {
      return true;
    }
    if (cls.equals(Short.class)) {
      return true;
    }
    if (cls.equals(Character.class)) {
      return true;
    }
    if (cls.equals(Byte.class)) {
      return true;
    }
    return cls.equals(Void.class);
  }

  /**
   * Unwraps nested parameterized types down to their Class, so List<Map<K,V>> gives List;
   * wildcards, type variables and generic array types throw.
   */
  public static Class<?> getRawClass(Type type) {
    if (type instanceof Class) {
      return (Class<?>) type;
    }
    if (type instanceof ParameterizedType) {
      return getRawClass(((ParameterizedType) type).getRawType());
    }
    throw new IllegalArgumentException(StringCipher.decode(""));
  }

  /**
   * Asks each parser in list order for the EXIF-style orientation and returns the first value
   * other than -1; a null stream or no match gives -1.
   */
  public static int getOrientation(@NonNull List<HeaderParser> parsers, @Nullable InputStream stream, @NonNull BytePool pool) {
    try {
      if (stream == null) {
        return -1;
      }
      // Streams without mark support are wrapped in MarkBufferedStream backed by the byte pool, so
      // reset can rewind between parsers.
      if (!stream.markSupported()) {
        stream = new MarkBufferedStream(stream, pool);
      }
      // 5242880 is 5 × 1024 × 1024, so each parser may read up to 5 MiB before the mark becomes
      // invalid.
      stream.mark(5242880);
      int size = parsers.size();
      for (int i = 0; i < size; i++) {
        HeaderParser parser = parsers.get(i);
        int orientation;
        try {
          orientation = parser.readOrientation(stream, pool);
        } finally {
          // every parser must start reading at the beginning of the stream
          stream.reset();
        }
        if (orientation != -1) {
          return orientation;
        }
      }
      return -1;
    } catch (Throwable th) {
      // IOExceptions from the parsers leave through sneakyThrow unchanged, although the signature
      // declares none.
      throw sneakyThrow(th);
    }
  }

  /**
   * Returns the first ImageKind other than NONE reported by the parsers in order, rewinding the
   * stream after each one as getOrientation does; a null stream gives NONE.
   */
  @NonNull
  public static HeaderParser.ImageKind getType(@NonNull List<HeaderParser> parsers, @Nullable InputStream stream, @NonNull BytePool pool) {
    try {
      if (stream == null) {
        return HeaderParser.ImageKind.NONE;
      }
      if (!stream.markSupported()) {
        stream = new MarkBufferedStream(stream, pool);
      }
      stream.mark(5242880);
      int size = parsers.size();
      for (int i = 0; i < size; i++) {
        HeaderParser parser = parsers.get(i);
        HeaderParser.ImageKind type;
        try {
          type = parser.readType(stream);
        } finally {
          stream.reset();
        }
        if (type != HeaderParser.ImageKind.NONE) {
          return type;
        }
      }
      return HeaderParser.ImageKind.NONE;
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * JSON-derived maps hold numbers as Double, so only a Double under the decoded key is read and
   * truncated toward zero (3.9 gives 3); an Integer or a missing entry gives 0.
   */
  public static long getLong(Map<String, Object> objectMap) {
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof Double) {
        return ((Double) obj).longValue();
      }
    }
    return 0;
  }

  /**
   * Reads a Double under its own decoded key the same way: 7.0 gives 7, and anything else gives 0.
   */
  public static long readLongValue(Map<String, Object> objectMap) {
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof Double) {
        return ((Double) obj).longValue();
      }
    }
    return 0;
  }

  /**
   * Translates the caller's key through the reporter before storing; a null context, reporter or
   * key makes this a no-op.
   */
  public static synchronized void putWithKey(Context context, Reporter reporter, String key, String value) {
    if (context == null || reporter == null || key == null) {
      return;
    }
    String keyValue = reporter.getKey(key);
    // Both methods are synchronized on the class, so this nested call re-enters the lock it
    // already holds.
    saveAndSyncAsync(context, keyValue, value);
  }

  /**
   * Returns null for blank input; otherwise it hashes the bytes of str in a decoded charset with a
   * decoded algorithm and appends each digest byte formatted with a decoded pattern.
   */
  public static String hashStringHex(String str) {
    try {
      if (isBlank(str)) {
        return null;
      }
      MessageDigest instance = MessageDigest.getInstance(StringCipher.decode(""));
      instance.update(str.getBytes(StringCipher.decode("")));
      byte[] digest = instance.digest();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < digest.length; i++) {
        sb.append(String.format(StringCipher.decode(""), Byte.valueOf(digest[i])));
      }
      return sb.toString();
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * Same lookup as getLong but narrows the Double to int, so 2.7 gives 2; any value that is not a
   * Double gives 0.
   */
  public static int getIntFromDouble(Map<String, Object> objectMap) {
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof Double) {
        return ((Double) obj).intValue();
      }
    }
    return 0;
  }

  /**
   * Only an Integer is accepted here, so 5.0 stored as a Double gives 0.
   */
  public static int getInteger(Map<String, Object> objectMap) {
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof Integer) {
        return ((Integer) obj).intValue();
      }
    }
    return 0;
  }

  /**
   * Same as getInteger except that a missing or non-Integer value gives 2 instead of 0.
   */
  public static int readInteger(Map<String, Object> objectMap) {
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof Integer) {
        return ((Integer) obj).intValue();
      }
    }
    return 2;
  }

  /**
   * The fallback is itself a decoded constant, which is returned whenever the map is null or the
   * entry is not a String.
   */
  public static String getStringValue(Map<String, Object> objectMap) {
    String value = StringCipher.decode("");
    if (objectMap != null) {
      Object obj = objectMap.get(StringCipher.decode(""));
      if (obj instanceof String) {
        value = (String) obj;
      }
    }
    return value;
  }

  /**
   * Records the pair in the upload record store unless the key is empty, then always starts a new
   * thread running StorageCleanupTask, even for an empty key.
   */
  public static synchronized void saveAndSyncAsync(Context context, String key, String value) {
    if (context == null) {
      return;
    }
    if (!TextUtils.isEmpty(key)) {
      UploadLogger.RecordStore.add(context, key, value);
    }
    new Thread(new StorageCleanupTask(key, context)).start();
  }

  /**
   * commit writes synchronously on the caller's thread; per the SharedPreferences contract a null
   * value removes its key.
   */
  public static void putStrings(Context context, String storeName, Map<String, String> values) {
    SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
    if (editor != null) {
      for (String key : values.keySet()) {
        editor.putString(key, values.get(key));
      }
      editor.commit();
    }
  }

  public static String getStringOrDefault(Map<String, String> map, String key, String defaultValue) {
    if (map == null) {
      return defaultValue;
    }
    String value = map.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value;
  }

  public static void checkArgument(boolean z, @NonNull String str) {
    if (!z) {
      throw new IllegalArgumentException(str);
    }
  }

  /**
   * The chosen file arrives in the activity's onActivityResult under request code i.
   */
  public static void startFilePicker(Activity activity, int i) {
    Intent intent = new Intent(StringCipher.decode(""));
    intent.addCategory(StringCipher.decode(""));
    intent.setType(StringCipher.decode(""));
    activity.startActivityForResult(intent, i);
  }

  /**
   * Returns null when the file is missing; otherwise lines are joined without separators, so
   * "a\nb" reads as "ab", and an IOException mid-read returns whatever was gathered.
   */
  public static String readFileText(String dir, String fileName) {
    StringBuilder sb = new StringBuilder();
    BufferedReader bufferedReader = null;
    try {
      File file = new File(dir, fileName);
      if (!file.exists()) {
        return null;
      }
      bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StringCipher.decode("")));
      while (true) {
        String readLine = bufferedReader.readLine();
        if (readLine == null) {
          break;
        }
        sb.append(readLine);
      }
    } catch (IOException e) {
      // what was read so far is returned
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (Throwable th) {
        }
      }
    }
    return sb.toString();
  }

  @NonNull
  public static <T> T requireNonNull(@Nullable T t, @NonNull String str) {
    if (t == null) {
      throw new NullPointerException(str);
    }
    return t;
  }

  @NonNull
  public static <T> T requireNotNull(@Nullable T t) {
    // Uses a decoded fixed message, so callers cannot name the missing argument.
    requireNonNull(t, StringCipher.decode(""));
    return t;
  }

  public static boolean isNotBlank(String str) {
    return !isBlank(str);
  }

  /**
   * Same steps as hashStringHex: blank input gives null, and any failure also gives null.
   */
  public static String hashStringHexSafe(String str) {
    try {
      if (isBlank(str)) {
        return null;
      }
      MessageDigest instance = MessageDigest.getInstance(StringCipher.decode(""));
      instance.update(str.getBytes(StringCipher.decode("")));
      byte[] digest = instance.digest();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < digest.length; i++) {
        sb.append(String.format(StringCipher.decode(""), Byte.valueOf(digest[i])));
      }
      return sb.toString();
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * A null map gives an empty object; every key must be a String, so a null key throws
   * NullPointerException and a non-String key throws ClassCastException out of this method.
   */
  public static JSONObject mapToJson(Map<?, ?> map) {
    if (map == null) {
      return new JSONObject();
    }
    JSONObject jSONObject = new JSONObject();
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      String str = (String) entry.getKey();
      if (str == null) {
        throw new NullPointerException(StringCipher.decode(""));
      }
      try {
        // A JSONException for one entry, for example a NaN double, is printed and that entry is
        // skipped while the others are still added.
        jSONObject.put(str, toJsonValue(entry.getValue()));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jSONObject;
  }

  public static AnimatableFloat parseInteger(JsonReader reader, LottieComposition composition) {
    // Uses loadList, so these keyframes are never scaled by the canvas factor.
    return new AnimatableFloat(loadList(reader, composition, RoundedScaleEvaluator.INSTANCE));
  }

  /**
   * Picks AdRequestConfig when ReportConfig is enabled and HttpConfigLoader otherwise; a non-null
   * fetch result removes eventID from the pending record store and returns true.
   */
  public static synchronized boolean fetchAndApplyConfig(Context context, String eventID) {
    LogUtils.formatMessage(StringCipher.decode(""), StringCipher.decode("") + eventID);
    BaseJsonResponse baseConfigFetcher = ReportConfig.getInstance().enabled
            ? new AdRequestConfig()
            : new HttpConfigLoader();

    try {
      if (baseConfigFetcher.fetchConfig(null, context, eventID) != null) {
        UploadLogger.RecordStore.removeValue(context, eventID);
        return true;
      }
      return false;
    } catch (Throwable th) {
      LogUtils.logError(th);
      return false;
    }
  }

  /**
   * Compresses the whole array in 4 KiB chunks; finish must run before toByteArray because it
   * writes the gzip trailer, without which readers reject the data.
   */
  public static byte[] gzipCompress(byte[] data) {
    ByteArrayInputStream byteArrayInputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    GZIPOutputStream gZIPOutputStream = null;
    try {
      byteArrayInputStream = new ByteArrayInputStream(data);
      byteArrayOutputStream = new ByteArrayOutputStream();
      gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
      byte[] bArr = new byte[4096];
      while (true) {
        int read = byteArrayInputStream.read(bArr);
        if (read == -1) {
          break;
        }
        gZIPOutputStream.write(bArr, 0, read);
      }
      gZIPOutputStream.flush();
      gZIPOutputStream.finish();
      return byteArrayOutputStream.toByteArray();
    } catch (Throwable th) {
      // Failures are rethrown unchecked through sneakyThrow after the finally block closes the
      // streams.
      throw sneakyThrow(th);
    } finally {
      if (byteArrayInputStream != null) {
        try {
          byteArrayInputStream.close();
        } catch (Exception e) {
        }
      }
      if (byteArrayOutputStream != null) {
        try {
          byteArrayOutputStream.close();
        } catch (Exception e2) {
        }
      }
      if (gZIPOutputStream != null) {
        try {
          gZIPOutputStream.close();
        } catch (Exception e3) {
        }
      }
    }
  }

  /**
   * Copies every view id and the extras exposed by the bridge into a MediationViewBinder; a null
   * bridge gives null.
   */
  public static MediationViewBinder createViewBinder(Bridge bridge) {
    if (bridge == null) {
      return null;
    }
    MApiIMediationViewBinderReversal viewBinderReversal = new MApiIMediationViewBinderReversal(bridge);
    MediationViewBinder.Builder titleId = new MediationViewBinder.Builder(viewBinderReversal.getLayoutId()).callToActionId(viewBinderReversal.getCallToActionId()).addExtras(viewBinderReversal.getExtras()).descriptionTextId(viewBinderReversal.getDecriptionTextId()).groupImage1Id(viewBinderReversal.getGroupImage1Id()).groupImage2Id(viewBinderReversal.getGroupImage2Id()).groupImage3Id(viewBinderReversal.getGroupImage3Id()).iconImageId(viewBinderReversal.getIconImageId()).mainImageId(viewBinderReversal.getMainImageId()).mediaViewIdId(viewBinderReversal.getMediaViewId()).logoLayoutId(viewBinderReversal.getLogoLayoutId()).shakeViewContainerId(viewBinderReversal.getShakeViewContainerId()).titleId(viewBinderReversal.getTitleId());
    return titleId.sourceId(viewBinderReversal.getSourceId()).build();
  }

  /**
   * Builds the same binder from the same bridge fields as createViewBinder.
   */
  public static MediationViewBinder buildViewBinder(Bridge bridge) {
    if (bridge == null) {
      return null;
    }
    MApiIMediationViewBinderReversal viewBinderReversal = new MApiIMediationViewBinderReversal(bridge);
    MediationViewBinder.Builder titleId = new MediationViewBinder.Builder(viewBinderReversal.getLayoutId()).callToActionId(viewBinderReversal.getCallToActionId()).addExtras(viewBinderReversal.getExtras()).descriptionTextId(viewBinderReversal.getDecriptionTextId()).groupImage1Id(viewBinderReversal.getGroupImage1Id()).groupImage2Id(viewBinderReversal.getGroupImage2Id()).groupImage3Id(viewBinderReversal.getGroupImage3Id()).iconImageId(viewBinderReversal.getIconImageId()).mainImageId(viewBinderReversal.getMainImageId()).mediaViewIdId(viewBinderReversal.getMediaViewId()).logoLayoutId(viewBinderReversal.getLogoLayoutId()).shakeViewContainerId(viewBinderReversal.getShakeViewContainerId()).titleId(viewBinderReversal.getTitleId());
    return titleId.sourceId(viewBinderReversal.getSourceId()).build();
  }

  /**
   * Parses keyframes with a scale of 1.0, so values keep their raw units.
   */
  @Nullable
  public static <T> List<Keyframe<T>> loadList(JsonReader jsonReader, LottieComposition composition, ValueParser<T> valueParser) {
    return KeyframesParser.parseKeyframes(jsonReader, composition, 1.0f, valueParser);
  }

  /**
   * Unlike gzipDecompressQuiet, input that is not gzip raises the IOException to the caller; the
   * three streams are closed in the finally block either way.
   */
  public static byte[] gzipDecompress(byte[] data) throws IOException {
    ByteArrayInputStream byteArrayInputStream = null;
    GZIPInputStream gZIPInputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    try {
      byteArrayInputStream = new ByteArrayInputStream(data);
      gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
      byte[] bArr = new byte[4096];
      byteArrayOutputStream = new ByteArrayOutputStream();
      while (true) {
        int read = gZIPInputStream.read(bArr, 0, 4096);
        if (read == -1) {
          break;
        }
        byteArrayOutputStream.write(bArr, 0, read);
      }
      byteArrayOutputStream.flush();
      return byteArrayOutputStream.toByteArray();
    } finally {
      if (byteArrayOutputStream != null) {
        try {
          byteArrayOutputStream.close();
        } catch (Exception unused) {
        }
      }
      if (gZIPInputStream != null) {
        try {
          gZIPInputStream.close();
        } catch (Exception unused2) {
        }
      }
      if (byteArrayInputStream != null) {
        try {
          byteArrayInputStream.close();
        } catch (Exception unused3) {
        }
      }
    }
  }

  /**
   * Any failure, corrupt input included, is printed and returns null, so callers must check for
   * null.
   */
  public static byte[] gzipDecompressQuiet(byte[] data) {
    byte[] result = null;
    try {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
      byte[] bArr = new byte[1024];
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      while (true) {
        int read = gZIPInputStream.read(bArr, 0, 1024);
        if (read == -1) {
          break;
        }
        byteArrayOutputStream.write(bArr, 0, read);
      }
      result = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.flush();
      byteArrayOutputStream.close();
      gZIPInputStream.close();
      byteArrayInputStream.close();
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Scales float keyframes by the canvas factor.
   */
  public static FloatAnimatableProperty parseScaledFloat(JsonReader reader, LottieComposition composition) {
    return parseFloat(reader, composition, true);
  }

  /**
   * Colors are never scaled because loadList fixes the scale at 1.0.
   */
  public static IntegerKeyframeAnimationFactory parseColor(JsonReader reader, LottieComposition composition) {
    return new IntegerKeyframeAnimationFactory(loadList(reader, composition, ColorParser.INSTANCE));
  }

  /**
   * z chooses between the canvas scale and 1.0 as the multiplier applied to every parsed keyframe
   * value.
   */
  public static FloatAnimatableProperty parseFloat(JsonReader reader, LottieComposition composition, boolean z) {
    return new FloatAnimatableProperty(KeyframesParser.parseKeyframes(reader, composition, z ? CanvasLayerUtils.getScale() : 1.0f, ScaleEvaluator.INSTANCE));
  }

  /**
   * Hashes the bytes with a decoded algorithm and returns null if it cannot be created.
   */
  public static byte[] digestBytes(byte[] bArr) {
    try {
      MessageDigest instance = MessageDigest.getInstance(StringCipher.decode(""));
      instance.update(bArr);
      return instance.digest();
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * Encodes the digest as lowercase hex, two characters per byte, high nibble first; a null str
   * throws inside the try and returns null.
   */
  public static String digestHex(String str) {
    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    try {
      byte[] digest = digestBytes(str.getBytes(StandardCharsets.UTF_8));
      // A failed digest makes the array empty, so the method then returns "" rather than null.
      char[] chars = new char[(digest != null ? digest.length : 0) * 2];
      if (digest != null) {
        int pos = 0;
        for (int i = 0; i < digest.length; i++) {
          byte b = digest[i];
          // The byte widens to a sign-extended int, and masking with 0xf after the shift keeps
          // only the nibble: (byte) 0xA5 gives 'a' then '5'.
          chars[pos++] = hexDigits[b >>> 4 & 0xf];
          chars[pos++] = hexDigits[b & 0xf];
        }
      }
      return new String(chars);
    } catch (Exception unused) {
      return null;
    }
  }

  /**
   * Output is the 4-byte prefix followed by the gzip stream, encoded with URL_SAFE but without
   * NO_WRAP, so Android's encoder inserts line breaks; any failure returns "".
   */
  public static String compressToBase64(String str) {
    try {
      // little-endian length of the input, written before the compressed bytes
      byte[] lengthPrefix = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length());
      GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
      gZIPOutputStream.write(str.getBytes(StringCipher.decode("")));
      // The gzip stream must be closed before reading the buffer so that its trailer is included.
      gZIPOutputStream.close();
      byteArrayOutputStream.close();
      byte[] output = new byte[byteArrayOutputStream.toByteArray().length + 4];
      System.arraycopy(lengthPrefix, 0, output, 0, 4);
      System.arraycopy(byteArrayOutputStream.toByteArray(), 0, output, 4, byteArrayOutputStream.toByteArray().length);
      return Base64.encodeToString(output, Base64.URL_SAFE);
    } catch (Exception unused) {
      return "";
    }
  }

  /**
   * Drops characters 100 to 104, then two characters from each end, then the character at index 1;
   * an input of 110 characters becomes 100, and inputs shorter than 105 throw.
   */
  public static String removeSegment(String str) {
    String withoutMiddle = str.substring(0, 100) + str.substring(105);
    String trimmed = withoutMiddle.substring(2, withoutMiddle.length() - 2);
    return LogHelper.newBuilder(trimmed.substring(0, 1)).append(trimmed.substring(2)).toString();
  }

  /**
   * Splits on a decoded regex and returns the second piece with every match of a second decoded
   * pattern removed; fewer than two pieces gives null, and split drops trailing empty pieces.
   */
  public static String getSecondToken(String str) {
    String[] parts = str.split(StringCipher.decode(""));
    String token;
    if (parts.length > 1) {
      token = parts[1];
      if (token.contains(StringCipher.decode(""))) {
        token = token.replaceAll(StringCipher.decode(""), "");
      }
    } else {
      token = null;
    }
    return token;
  }

  /**
   * Builds an IV from the seed, or from a random double when the seed is empty, by writing seed
   * code points masked to 7 bits into twice the block size of bytes.
   */
  public static byte[] buildIv(Cipher cipher, String seed) {
    SecureRandom random = new SecureRandom();
    int blockSize = cipher.getBlockSize();
    if (TextUtils.isEmpty(seed)) {
      seed = String.valueOf(random.nextDouble());
    }
    int length = blockSize * 2;
    byte[] mixed = new byte[length];
    byte[] iv = new byte[blockSize];
    random.nextBytes(iv);
    // For 16-byte blocks and seed "ab", the bytes alternate 0x61 and 0x62; from index 16 each is
    // ANDed with mixed[0], giving 0x61, 0x60, 0x61 and so on.
    for (int i = 0; i < length; i++) {
      mixed[i] = (byte) (seed.codePointAt(i % seed.length()) & 0x7f);
      if (i >= blockSize) {
        byte current = mixed[i];
        mixed[i] = (byte) (mixed[0] & current);
      }
    }
    // the second half of the mixed bytes becomes the IV
    System.arraycopy(mixed, blockSize, iv, 0, blockSize);
    return iv;
  }

  /**
   * Applies the sRGB transfer curve, with a linear part below 0.0031308 and the power 1/2.4 above
   * it: 0.5 gives about 0.735.
   */
  public static float linearToSrgb(float f) {
    if (f <= 0.0031308f) {
      return f * 12.92f;
    }
    return (float) (Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
  }

  /**
   * Adds 0.5 so that a later truncation rounds to the nearest pixel, so 10dp at density 2.0 gives
   * 20.5; a null context gives 0.
   */
  public static float dpToPx(Context context, float f) {
    if (context == null) {
      return 0.0f;
    }
    return (f * context.getResources().getDisplayMetrics().density) + 0.5f;
  }

  /**
   * Rounds by adding 0.5 before the int cast: 10dp at density 1.5 gives 15 and 1dp gives 2; unlike
   * dpToPx, a null context throws.
   */
  public static int dpToPxInt(Context context, float f) {
    return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Inverse of linearToSrgb: 0.5 gives about 0.214, and values up to 0.04045 are simply divided by
   * 12.92.
   */
  public static float srgbToLinear(float f) {
    if (f <= 0.04045f) {
      return f / 12.92f;
    }
    return (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
  }

  /**
   * @param progress   0~1
   * @param startColor 0xAARRGGBB
   * @param endColor   0xAARRGGBB
   * @return 0xAARRGGBB
   */
  public static int interpolateColor(float progress, int startColor, int endColor) {
    // Equal colors are returned directly, avoiding the small drift of the float round trip.
    if (startColor == endColor) return startColor;

    // 1. 把 ARGB 的 8-bit 通道转成 0-1 浮点
    float startA = (startColor >> 24 & 0xFF) / 255f;
    // The & 0xFF mask removes the sign bits that the arithmetic shift copies in for colors whose
    // alpha is 0x80 or more.
    float r0 = srgbToLinear((startColor >> 16 & 0xFF) / 255f);
    float g0 = srgbToLinear((startColor >> 8 & 0xFF) / 255f);
    float b0 = srgbToLinear((startColor & 0xFF) / 255f);

    float r1 = srgbToLinear((endColor >> 16 & 0xFF) / 255f);
    float g1 = srgbToLinear((endColor >> 8 & 0xFF) / 255f);
    float b1 = srgbToLinear((endColor & 0xFF) / 255f);
    float endA = (endColor >> 24 & 0xFF) / 255f;

    // 2. 插值
    float a = LogHelper.interpolate(endA, startA, progress, startA);
    float r = LogHelper.interpolate(r1, r0, progress, r0);
    float g = LogHelper.interpolate(g1, g0, progress, g0);
    float b = LogHelper.interpolate(b1, b0, progress, b0);

    // 3. 转回 0-255 的 8-bit
    int aInt = Math.round(a * 255f);
    int rInt = Math.round(linearToSrgb(r) * 255f);
    int gInt = Math.round(linearToSrgb(g) * 255f);
    int bInt = Math.round(linearToSrgb(b) * 255f);

    // 4. 合并为 ARGB
    return (aInt << 24) | (rInt << 16) | (gInt << 8) | bInt;
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Declaring RuntimeException as the return type lets callers write "throw sneakyThrow(th)" so
    // the compiler sees the branch end.
    throw (T) thrown;
  }

    public static <T> T checkNotNull(T t) {
        return requireNotNull(t);
    }

    public static String getDeviceInfo() {
        return getDeviceInfoJson();
    }

    public static int getStoredInt() {
        // Delegates to AdCounter, whose stored value this helper exposes unchanged.
        return AdCounter.getSavedInt();
    }

    public static int lossReasonCode(MediationConstant.BiddingLossReason reason) {
        return getBiddingLossCode(reason);
    }

    public static String toHexDigest(String str) {
        return digestHex(str);
    }

    /**
     * Copies the seed's bytes in the platform default charset into a block-sized array, cut or
     * zero-padded: seed "abc" with 16-byte blocks gives three bytes and thirteen zeros; a null
     * seed throws.
     */
    public static byte[] createIv(javax.crypto.Cipher cipher, String seed) {
        byte[] iv = new byte[cipher.getBlockSize()];
        byte[] bytes = seed.getBytes();
        System.arraycopy(bytes, 0, iv, 0, Math.min(bytes.length, iv.length));
        return iv;
    }

    public static String getMapString(Map<String, String> map, String key, String defaultValue) {
        return getStringOrDefault(map, key, defaultValue);
    }
}
