/*
 * Builds per-session report data and merges it into strings. The constructor derives a session id
 * from a digest, finds the manifest ActivityInfo for an Activity context, records the app version
 * and package name, and, when a placement value is given, logs several fields through UploadLogger
 * and may start a ReportConfig fetch. injectTags finds a tagged JSON fragment in an input string
 * and fills in any report fields it lacks, or appends a fresh report when no fragment is found.
 * ReportHolder hands sessions to other components through Intent extras or by name.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSession {
    public static final String primaryTag = StringDecoder.decode("");
    public static final String delimiter = StringDecoder.decode("");
    public static final String primaryEndTag = StringDecoder.decode("");
    public static final String secondaryTag = StringDecoder.decode("");
    public static final String jsonQuote = StringDecoder.decode("");
    public static final String typeKey = StringDecoder.decode("");
    public static final String sourceKey = StringDecoder.decode("");
    public static final String modeKey = StringDecoder.decode("");
    public static final String packageKey = StringDecoder.decode("");
    public static final String packageMarker = StringDecoder.decode("");
    public static final String versionKey = StringDecoder.decode("");
    public static final String timeKey = StringDecoder.decode("");
    public static final String extraKey = StringDecoder.decode("");
    public static final String sessionKey = StringDecoder.decode("");
    public static final String activityKey = StringDecoder.decode("");
    /**
     * These three fields start empty or null and are assigned near the end of the constructor, so
     * the UploadLogger calls made before that step see the initial values.
     */
    public String appVersion = "";
    public String packageName = "";
    public Context appContext = null;
    public final Reporter reporter;
    /**
     * Keeps the initial StringDecoder value when building the id throws.
     */
    public final String sessionId;
    /**
     * Taken from elapsedRealtime, so it measures time since boot rather than wall-clock time.
     */
    public final long startTime;
    public final int processId;
    /**
     * Null when the context is not an Activity or no manifest entry matches its class.
     */
    public final ActivityInfo activityInfo;
    /**
     * A null or empty value here marks the session as illegal, which turns off all logging and
     * config fetching in the constructor.
     */
    public final String placementId;

    static {
        StringDecoder.decode("");
    }

    /**
     * Returns the input unchanged when it is empty or starts with a fixed prefix; otherwise it
     * works in one of two modes, chosen by whether primaryTag occurs. Any exception while locating
     * or parsing the token falls back to the original input.
     */
    public String injectTags(final String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        if (input.startsWith(StringDecoder.decode(""))) {
            return input;
        }

        String result;

        // 包含主标签：在主标签切出的片段中注入上报字段，保留引号包裹
        if (input.contains(primaryTag)) {
            try {
                // With no piece that begins with primaryEndTag, a complete new report is appended
                // after the delimiter instead of editing the input.
                String toReplace = findToken(input, primaryTag, primaryEndTag);
                if (TextUtils.isEmpty(toReplace)) {
                     return input +delimiter+ joinWithReport(primaryEndTag, jsonQuote);
                } else {
                    // decodeReport strips jsonQuote from the end, so the piece must end with it;
                    // if the quote has to be appended and that text does not occur in the input,
                    // indexOf returns -1, substring throws, and the input is returned unchanged.
                    if (!toReplace.endsWith(jsonQuote)) {
                        toReplace = toReplace + jsonQuote;
                    }
                    int startIndex = input.indexOf(toReplace);
                    String partA = input.substring(0, startIndex);
                    String partB = input.substring(startIndex + toReplace.length());
                    String btDecoded = decodeReport(toReplace, primaryEndTag, jsonQuote);
                    result = partA + btDecoded + partB;
                }
            } catch (Throwable e) {
                result = input;
            }
            return result;
        }
        // 不包含主标签：在分隔符切出的片段中注入上报字段
        try {
            // In the second mode, pieces split on delimiter that begin with secondaryTag carry the
            // JSON, and there is no trailing quote to strip.
            String toReplace = findToken(input, delimiter, secondaryTag);
            if(TextUtils.isEmpty(toReplace)){
                return input + delimiter+joinWithReport(secondaryTag, "");
            } else {
                int startIndex = input.indexOf(toReplace);
                String partA = input.substring(0, startIndex);
                String partB = input.substring(startIndex + toReplace.length());
                String btDecoded = decodeReport(toReplace, secondaryTag, "");
                result = partA + btDecoded + partB;
            }
        } catch (Throwable e) {
            result = input;
        }
        return result;
    }

    /**
     * String.split treats start as a regular expression, so a tag containing regex metacharacters
     * splits differently from a plain text search; empty pieces are skipped, and null means no
     * piece begins with end.
     */
    public final String findToken(String input, String start, String end) {
        if (TextUtils.isEmpty(input)) return null;
        String[] hits = input.split(start);
        for (int i = 0; i < hits.length; i++) {
            if(TextUtils.isEmpty(hits[i])) {continue;}
            if (hits[i].startsWith(end)) {
                return hits[i];
            }
        }
        return null;
    }

    /**
     * Strips marker from the front and quote from the back, parses the rest as a JSON object, adds
     * each report field only when it is absent so existing values are kept, and rebuilds marker,
     * JSON and quote. For example, marker + {"a":1} + quote comes back as marker, an object
     * holding a plus the added fields, and quote.
     */
    public final String decodeReport(String toReplace, String marker, String quote) throws JSONException {
        toReplace = toReplace.substring(marker.length());
        toReplace = toReplace.substring(0, toReplace.length() - quote.length());
        JSONObject obj ;
        boolean quoted = false;
        // 已有引号包裹时先去掉引号再解析，输出时重新包裹
        if (toReplace.length() >= 2 && toReplace.startsWith(jsonQuote) && toReplace.endsWith(jsonQuote)) {
            String content = toReplace.substring(1, toReplace.length() - 1);
            obj = new JSONObject(content);
            quoted = true;
        } else {
            obj = new JSONObject(toReplace);
        }
        if (!obj.has(typeKey)) {
            obj.put(typeKey, StringDecoder.decode(""));
        }
        if (!obj.has(sourceKey)) {
            obj.put(sourceKey, StringDecoder.decode(""));
        }
        if (!obj.has(modeKey)) {
            obj.put(modeKey, StringDecoder.decode(""));
        }
        if (!obj.has(packageKey)) {
            // The package name is left out only when it contains packageMarker and
            // PackageChecker.isVersionOutdated reports true for appContext.
            if (!packageName.contains(packageMarker) || !PackageChecker.isVersionOutdated(appContext)) {
                obj.put(packageKey, packageName);
            }
        }
        if (!obj.has(versionKey)) {
            obj.put(versionKey, appVersion);
        }
        if (!obj.has(timeKey)) {
            // Wall-clock milliseconds at injection time, unlike startTime.
            obj.put(timeKey, System.currentTimeMillis());
        }
        if (!obj.has(extraKey)) {
            // The session id goes into a new nested object; when extraKey already exists, that
            // object is kept whole and gets no session id.
            final JSONObject extObj = new JSONObject();
            try {
                extObj.put(sessionKey, sessionId);
            } catch (Throwable ignored) {
            }
            obj.put(extraKey, extObj);
        }
        String reportJson = obj.toString();

        if (quoted) {
            reportJson = jsonQuote + reportJson + jsonQuote;
        }
        return marker + reportJson + quote;
    }

    /**
     * Builds a fresh report with the same fields decodeReport fills in, plus the activity name and
     * launch mode and an optional extra pair that is skipped when addKey is empty. Any failure is
     * logged and yields an empty string.
     */
    public String buildReportJson(String addKey, String addValue) {
        try {
            final JSONObject obj = new JSONObject();
            obj.put(typeKey, StringDecoder.decode(""));
            obj.put(sourceKey, StringDecoder.decode(""));
            obj.put(modeKey, StringDecoder.decode(""));
            if (!packageName.contains(packageMarker) || !PackageChecker.isVersionOutdated(appContext)) {
                obj.put(packageKey, packageName);
            }
            obj.put(versionKey, appVersion);
            obj.put(timeKey, System.currentTimeMillis());

            // ext 中放入 session
            final JSONObject extObj = new JSONObject();
            try {
                extObj.put(sessionKey, sessionId);
            } catch (Throwable ignored) {
            }
            obj.put(extraKey, extObj);

            // 构建 activity 信息
            final String activityStr = this.activityInfo != null
                ? this.activityInfo.name + StringDecoder.decode("") + this.activityInfo.launchMode
                : StringDecoder.decode("");
            obj.put(activityKey, activityStr);
            if(!TextUtils.isEmpty(addKey)){
                obj.put(addKey, addValue);
            }
            return obj.toString();
        } catch (Throwable th) {
            LogUtils.logError(th);
        }
        return "";

    }

    /**
     * The result is tag, report JSON and escapeSymbol, or just tag and escapeSymbol when building
     * the report fails.
     */
    public final String joinWithReport(String tag, String escapeSymbol) {
        return tag + buildReportJson("","") + escapeSymbol;
    }

    /**
     * Order matters: the id is built before packageName is assigned, logging runs with this before
     * appContext is set, and the ReportConfig fetch runs last, after appContext has been assigned.
     */
    public ReportSession(Context context, String placementKey, String placementValue) {
        boolean isIllegal = TextUtils.isEmpty(placementValue);
        this.reporter = new Reporter(context, isIllegal);

        // packageName is still its empty initial value at this point, so the digest input never
        // includes the real package name.
        String currentPackage = packageName;
        String generatedId = StringDecoder.decode("");
        try {
            String base = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode("") ,
                    placementKey == null ? "" : placementKey,
                    currentPackage == null ? "" : currentPackage,
                    System.currentTimeMillis(),
                    UUID.randomUUID().toString()
            );
            // The digest hex is combined with the current time again through a second format
            // string; any exception keeps the initial id.
            String md5 = PackageChecker.digestHex(base);
            generatedId = String.format(StringDecoder.decode(""), StringDecoder.decode(""), md5, System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
        this.sessionId = generatedId;
        this.startTime = SystemClock.elapsedRealtime();
        // Holds PackageChecker.getUid(), which is separate from the Process.myUid value logged
        // later.
        this.processId = PackageChecker.getUid();

        ActivityInfo info = null;
        try {
            // The manifest's activity list is searched for an entry named exactly as the runtime
            // class, so an undeclared subclass matches nothing; a null activities array throws,
            // and the exception is logged.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activityInfo : pkg.activities) {
                    if (TextUtils.equals(activityInfo.name, activity.getClass().getName())) {
                        info = activityInfo;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        this.activityInfo = info;
        this.placementId = placementValue;


        if (!isIllegal) {
            UploadLogger.logConcat(this, StringDecoder.decode(""), StringDecoder.decode(""), LogHelper.newBuilder(placementValue).append(StringDecoder.decode("")).append(generatedId).toString());

            String activityText;
            if (activityInfo != null) {
                StringBuilder sb = new StringBuilder();
                LogHelper.appendAll(sb, activityInfo.name, "");
                sb.append(activityInfo.launchMode);
                activityText = sb.toString();
            } else {
                activityText = StringDecoder.decode("");
            }
            UploadLogger.logConcat(this, StringDecoder.decode(""), StringDecoder.decode(""), activityText);
            String reflectedValue = null;
            try {
                // A static method is looked up by name at runtime and invoked with one String
                // argument; on any failure only the exception's simple class name is logged, and
                // null is then logged as the value.
                reflectedValue = (String) Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), String.class).invoke(null, StringDecoder.decode(""));
            } catch (Exception e) {
                UploadLogger.logWithText(this, StringDecoder.decode(""), StringDecoder.decode(""), e.getClass().getSimpleName());
            }
            UploadLogger.logConcat(this, StringDecoder.decode(""), StringDecoder.decode(""), reflectedValue);
        }

        try {
            // A failure here leaves appContext null and the two package strings at their empty
            // initial values.
            this.appContext = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        if (!isIllegal) {
            // 上报当前 UID，取不到时用 -200
            int myUid;
            try {
                myUid = android.os.Process.myUid();
            } catch (Throwable e) {
                LogUtils.logError(e);
                myUid = -200;
            }
            UploadLogger.log(this, StringDecoder.decode(""), StringDecoder.decode("") + myUid);
            UploadLogger.logConcat(this, StringDecoder.decode(""), StringDecoder.decode(""), LogHelper.newBuilder("").append(SystemClock.elapsedRealtime()).toString());
            UploadLogger.saveRecord(context, this, placementKey, this.sessionId);
        }

        if (!isIllegal) {
            // The fetch runs only for sessions with a placement value and only while ReportConfig
            // is enabled.
            if (ReportConfig.getInstance().enabled) {
                ReportConfig.getInstance().fetchConfig(this, appContext);
            }
        }
    }

    /**
     * Always returns null; no session is tracked as current.
     */
    public static ReportSession current() {
        return null;
    }

    /**
     * Static maps hand a session to another component: an Intent carries only a random UUID key,
     * and each take removes its entry, so each put can be taken once. The HashMaps have no
     * locking, and entries that are never taken stay in the map.
     */
    public static final class ReportHolder {
        public static final HashMap<UUID, ReportSession> byUuid = new HashMap<>();
        public static final HashMap<String, ReportSession> byName = new HashMap<>();
        public static final String extraKey = StringDecoder.decode("");

        public static void putInIntent(ReportSession session, Intent intent) {
            if (session == null || intent == null) return;
            final UUID key = UUID.randomUUID();
            byUuid.put(key, session);
            // UUID is Serializable, which is how takeFromIntent reads it back with
            // getSerializableExtra.
            intent.putExtra(extraKey, key);
        }

        public static ReportSession takeFromIntent(Intent intent) {
            if (intent == null) return null;
            Serializable extra = intent.getSerializableExtra(extraKey);
            if (extra instanceof UUID) {
                final UUID key = (UUID) extra;
                return byUuid.remove(key);
            }
            return null;
        }

        public static void putByName(ReportSession session, String name) {
            if (session == null || TextUtils.isEmpty(name)) return;
            // A second put under the same name replaces the earlier session.
            byName.put(name, session);
        }

        public static ReportSession takeByName(String name) {
            if (TextUtils.isEmpty(name)) return null;
            return byName.remove(name);
        }
    }

    /**
     * The first entry's key comes from LogHelper.putHashMapEntry, which also receives the map; a
     * null session yields an empty map.
     */
    public static HashMap<String, String> toMap(ReportSession session) {
        HashMap<String, String> map = new HashMap<>();
        if (session != null) {
            map.put(LogHelper.putHashMapEntry("", map, StringDecoder.decode(""), ""), session.packageName);
            map.put(StringDecoder.decode(""), session.sessionId);
            map.put(StringDecoder.decode(""), session.placementId);
            map.put(StringDecoder.decode(""), String.valueOf(session.startTime));
        }
        return map;
    }
}
