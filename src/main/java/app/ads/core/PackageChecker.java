/*
 * Static helpers that decide whether companion packages are installed and genuine, route callback
 * URLs from a hosting Activity, and gather device details. A package counts as usable when a rule
 * from ServerConfig.hosts or a caller's list names it, its installed versionCode reaches the
 * rule's minimum, and the RSA modulus of each signing certificate equals the rule's expected hex
 * string. handleUrl relies on findValidPackage before launching an external intent, and it writes
 * its outcome into the shared ResultMapper.result before finishing the Activity. In debug builds,
 * the fallback package name is replaced by the override name.
 */
package app.ads.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 包校验及工具方法
 */
public class PackageChecker {

    public static final String primaryPrefix = StringDecoder.decode("");

    // 默认包名
    public static final String fallbackPackage = StringDecoder.decode("");

    // 调试模式下的替代包名
    public static final String overridePackage = StringDecoder.decode("");

    public static final String[] separators = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * 检查是否安装了指定包中的任意一个
     *
     * @param context      ctx
     * @param packageInfos 一组需要检查的包信息
     * @return 只要有一个已安装就返回 true
     */
    public static boolean hasInstalledPackage(ReportSession traceCid, Context context, List<ReportConfig.Rule> packageInfos) {
        // Each rule is checked in list order, and the first installed package ends the search. A
        // null list throws inside the try block and is reported as false, the same answer as none
        // found.
        final List<ReportConfig.Rule> targetPackages = packageInfos;
        try {
            for (final ReportConfig.Rule item : targetPackages) {
                if (item == null) {
                    continue;
                }

                String packageName = item.name;

                // Only the exact fallback name is swapped in debug builds; other names are looked
                // up unchanged.
                if (BuildFlags.isDebugBuild() && fallbackPackage.equals(packageName)) {
                    packageName = overridePackage;
                }

                final PackageManager pm = context.getPackageManager();
                try {
                    // A missing package raises NameNotFoundException, which is swallowed so the
                    // loop goes on to the next rule.
                    if (pm.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                        return true;
                    }
                } catch (final PackageManager.NameNotFoundException e) {
                }
            }
            return false;
        } catch (final Throwable th) {
            UploadLogger.logThrowable(traceCid, StringDecoder.decode(""), StringDecoder.decode(""), th);
            return false;
        }
    }

    /**
     * 通过包信息列表查找一个有效的包签名信息
     *
     * @return 返回第一个无问题的包签名信息或者 null
     */
    public static PackageRecord findValidPackage(ReportSession traceCid, Context context, List<ReportConfig.Rule> packageInfos) {
        // Each rule supplies the package name (name), the minimum versionCode (value) and the
        // expected RSA modulus in hex (extra).
        final List<ReportConfig.Rule> targetPackages = packageInfos;
        if (targetPackages == null) {
            return null;
        }

        PackageRecord result = null;
        for (final ReportConfig.Rule item : targetPackages) {
            if (item == null) {
                continue;
            }

            String packageName = item.name;
            final int keyVersion = item.value;
            final String keySignture = item.extra;

            if (BuildFlags.isDebugBuild() && fallbackPackage.equals(packageName)) {
                packageName = overridePackage;
            }

            //检测包版本 与 签名
            PackageInfo packageInfo = null;
            try {
                // Signatures are requested with the info so that PackageRecord can compare
                // certificates; a lookup failure is only logged and leaves packageInfo null.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
            } catch (final Throwable th) {
                UploadLogger.logConcat(traceCid, StringDecoder.decode(""), StringDecoder.decode(""), th.getMessage());
            }

            // isFilled turns false when the package is missing or has no signatures, and
            // packageSign then carries the text for the removal report.
            boolean isFilled = true;
            String packageSign = "";
            if (packageInfo == null) {
                isFilled = false;
                packageSign = StringBuilderUtils.appendAndBuild("", StringBuilderUtils.newBuilder(""));
            } else {
                if (packageInfo.signatures == null) {
                    isFilled = false;
                    packageSign = StringBuilderUtils.appendAndBuild("", StringBuilderUtils.newBuilder(""));
                } else if (packageInfo.signatures.length <= 0) {
                    isFilled = false;
                    packageSign = StringBuilderUtils.appendAndBuild("", StringBuilderUtils.newBuilder(""));
                }
            }

            // 上报剔除错包情况
            if (!isFilled) {
                UploadLogger.logConcat(traceCid, StringDecoder.decode(""), StringDecoder.decode(""), packageSign);
            }

            if (isFilled && packageInfo != null) {
                result = new PackageRecord(packageInfo, keyVersion, keySignture);
            } else {
                result = null;
            }

            // Rules are tried in order and the first record that passes both checks is returned.
            // With rules [A(min 100), B(min 10)] and installed versions A=90 and B=20, A fails and
            // B is returned.
            if (result != null && !result.hasSignatureMismatch(traceCid) && !result.isVersionTooLow()) {
                return result;
            } else {
                result = null;
            }
        }

        // Reached only when no rule passed, so this is always null.
        return result;
    }

    // 处理跳转链接，返回 true 表示链接已被处理
    public static boolean handleUrl(ReportSession traceCid, final String url, final Activity activity) {
        // An empty URL counts as handled, so the caller does nothing further with it.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (activity == null) {
            return false;
        }

        // The prefix test ignores case, while the rewrite below compares case-sensitively.
        if (url.toLowerCase().startsWith(StringDecoder.decode("").toLowerCase())
                || url.toLowerCase().startsWith(StringDecoder.decode("").toLowerCase())) {
            try {
                // The version and signature checks are repeated on the record before the intent is
                // launched. If no package passes, nothing starts, yet the URL is still reported as
                // handled.
                PackageRecord keyResult = findValidPackage(traceCid, activity, ServerConfig.hosts);

                if (keyResult != null && !keyResult.isVersionTooLow() && !keyResult.hasSignatureMismatch(traceCid)) {
                    String schemeUrl = url;
                    if (schemeUrl.startsWith(StringDecoder.decode(""))) {
                        // replaceFirst treats its first argument as a regular expression, so any
                        // regex metacharacters in the decoded prefix would take part in matching.
                        schemeUrl = schemeUrl.replaceFirst(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    final Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setData(Uri.parse(schemeUrl));
                    activity.startActivity(intent);
                }

            } catch (final Throwable th) {
            }
            return true;
        }

        if (TextUtils.equals(url, StringDecoder.decode("")) || TextUtils.equals(url, StringDecoder.decode(""))) {
            // These exact URLs end the flow with a success result before the Activity closes.
            ResultMapper.result = ResultMapper.buildSuccess();
            activity.finish();
            return true;
        }

        if (url.startsWith(StringDecoder.decode(""))) {
            try {
                String result = url.substring(url.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                // The status code is the text after the last delimiter in the remainder. A
                // non-numeric tail throws NumberFormatException, which the catch below turns into
                // FAILED.
                String resultCode = result.substring(result.lastIndexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                int theCode = Integer.parseInt(resultCode);
                String ret;
                // Only the two accepted codes carry a payload; every other number is reported as
                // REJECTED with an empty payload.
                if (theCode != ResultCode.ACCEPTED.code && theCode != ResultCode.ACCEPTED_ALT.code) {
                    ResultCode rc = ResultCode.fromCode(ResultCode.REJECTED.code);
                    ret = ResultMapper.build(rc.code, rc.message, "");
                } else {
                    String payload;
                    if (Constants3.enabled) {
                        // In this mode the URL is decoded twice, because the id segment is read
                        // from the doubly decoded text while the button segment comes from the
                        // singly decoded one.
                        String decodedOnce = URLDecoder.decode(url);
                        String decodedTwice = URLDecoder.decode(decodedOnce);
                        String appId = decodedTwice.substring(decodedTwice.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length(),
                                decodedTwice.lastIndexOf(StringDecoder.decode(""))).split(StringDecoder.decode(""))[0];
                        int buttonStart = decodedOnce.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length();

                        // 最终结果
                        payload = appId + StringDecoder.decode("") + decodedOnce.substring(buttonStart, decodedOnce.indexOf(StringDecoder.decode(""), buttonStart))
                                + decodedOnce.substring(decodedOnce.indexOf(StringDecoder.decode(""), buttonStart));
                    } else {
                        String decoded = URLDecoder.decode(url);
                        String oldId = decoded.substring(decoded.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length(),
                                decoded.lastIndexOf(StringDecoder.decode("")));
                        payload = oldId;
                    }
                    ResultCode rc = ResultCode.fromCode(theCode);
                    ret = ResultMapper.build(rc.code, rc.message, payload);
                }
                ResultMapper.result = ret;
            } catch (final Exception e) {
                // Missing markers make substring throw, so malformed callbacks end here as FAILED
                // rather than escaping.
                ResultCode rc = ResultCode.fromCode(ResultCode.FAILED.code);
                ResultMapper.result = ResultMapper.build(rc.code, rc.message, "");
            }

            // finish is posted to the UI thread so that this path also works when handleUrl runs
            // off the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });

            return true;
        }

        return false;
    }

    /**
     * 获取目标包名
     */
    public static String getTargetPackage() {
        if (BuildFlags.isDebugBuild()) {
            return overridePackage;
        }

        try {
            // The first host rule names the target. An empty or null host list throws here and
            // falls back to the default package.
            String targetHost = ServerConfig.hosts.get(0).name;
            return targetHost;
        } catch (final Throwable e) {
        }

        return fallbackPackage;
    }

    /**
     * Each position picks uppercase, lowercase or digit with equal chance. Rounding random*25 + 65
     * gives codes 65 to 90 ('A' to 'Z'), and +97 gives 'a' to 'z'. A length of zero or less yields
     * an empty string.
     */
    public static String randomString(int length) {
        // 生成随机数
        Random random = new Random();

        // 定义结果字符串
        StringBuilder sb = new StringBuilder();

        // 循环生成字符串
        for (int i = 0; i < length; i++) {
            int randomType = random.nextInt(3);

            String tmp;
            switch (randomType) {
                case 0:
                    tmp = String.valueOf((char) (Math.round(Math.random() * 25 + 65)));
                    break;
                case 1:
                    tmp = String.valueOf((char) (Math.round(Math.random() * 25 + 97)));
                    break;
                case 2:
                    tmp = String.valueOf(new Random().nextInt(10));
                    break;
                default:
                    continue;
            }

            // 将得到的随机数字或字符加入到结果字符串
            sb.append(tmp);
        }

        // 返回最终生成的字符串
        return sb.toString();
    }

    // 获取证书公钥的 RSA 模数（十六进制）
    public static String getRsaModulusHex(ReportSession traceCid, byte[] sigBytes) {
        try {
            // The signature bytes are parsed as an X.509 certificate. Non-RSA keys, parse errors
            // and a null modulus all end in null.
            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(""));
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sigBytes));

            PublicKey publicKey = cert.getPublicKey();
            if (publicKey instanceof RSAPublicKey) {
                BigInteger modulus = ((RSAPublicKey) publicKey).getModulus();
                if (modulus != null) {
                    // BigInteger.toString(16) gives lowercase hex without leading zeros, so a
                    // modulus of 255 becomes "ff", and expected signatures must use the same form.
                    return modulus.toString(16);
                }
            }
        } catch (Exception e) {
            UploadLogger.logThrowable(traceCid, StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        return null;
    }

    public static int getUid() {
        try {
            return android.os.Process.myUid();
        } catch (Throwable th) {
            ErrorLogger.logError(th);
        }
        // -200 marks that myUid threw.
        return -200;
    }

    /**
     * Names matching processName exactly and names of the form processName plus a separator plus a
     * remainder are collected in the order of the running-process list. For the suffixed names,
     * only the remainder is kept.
     */
    public static String getProcessSuffix(Context ctx, String processName) {
        String suffix = "";
        try {
            ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

            StringBuilder builder = new StringBuilder();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(processName)) {
                    builder.append(StringDecoder.decode(""));
                } else if (info.processName.startsWith(processName + StringDecoder.decode(""))) {
                    builder.append(StringDecoder.decode("")).append(info.processName.replace(processName + StringDecoder.decode(""), ""));
                }
            }
            suffix = builder.toString();
        } catch (Throwable th) {}

        // The first character of the joined text is dropped, which removes the leading delimiter
        // added before the first entry.
        if (suffix.length() > 0) {
            suffix = suffix.substring(1);
        }

        // A failed lookup or no matching process falls back to a decoded default suffix.
        if (suffix.length() == 0) {
            suffix = StringDecoder.decode("");
        }
        return suffix;
    }

    public static boolean isModelListed() {
        try {
            // The configured tag value is split into model names. A null config value throws and
            // is reported as not listed.
            String[] modelArray = ReportConfig.getInstance().tagValue.split(StringDecoder.decode(""));
            String mdl = Build.MODEL;
            if (TextUtils.isEmpty(mdl)) {
                return false;
            }

            // Build.MODEL must equal a listed entry exactly, with case significant.
            for (String model : modelArray) {
                if (TextUtils.equals(mdl, model)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return false;
    }

    public static String resolveName(String dfName) {
        String realName;

        boolean isDebug = BuildFlags.isDebugBuild();
        // The alternate name is returned only in debug builds and only for the override package
        // name.
        if (isDebug && TextUtils.equals(dfName, overridePackage)) {
            realName = StringDecoder.decode("");
        } else {
            realName = StringDecoder.decode("");
        }
        return realName;
    }

    public static String getCpuInfo() {
        String processor;
        try {
            // Only the first line of the file is read, through a 256-character buffer, and the
            // reader is closed even if the read fails.
            BufferedReader br = new BufferedReader(new FileReader(StringDecoder.decode("")), 256);
            String line;
            try {
                line = br.readLine();
            } finally {
                br.close();
            }
            StringDecoder.decode("");

            Pattern pattern = Pattern.compile(StringDecoder.decode(""));
            Matcher matcher = pattern.matcher(line);
            // The line must match the whole pattern with at least four groups. Groups 1 to 4 are
            // joined as "g1\ng2 g3\ng4"; otherwise a default text is used.
            if (!matcher.matches() || matcher.groupCount() < 4) {
                processor = StringDecoder.decode("");
            } else {
                processor = new StringBuilder(matcher.group(1)).append("\n").append(matcher.group(2)).append(" ")
                        .append(matcher.group(3)).append("\n").append(matcher.group(4)).toString();
            }
        } catch (IOException ex) {
            processor = StringDecoder.decode("");
        }

        // The text is cut at the first occurrence of a decoded marker, and only the first line is
        // kept, which is group 1 when the pattern matched.
        int idx = processor.indexOf(StringDecoder.decode(""));
        if (idx != -1) {
            processor = processor.substring(0, idx);
        }

        // 只保留第一行
        int lineEnd = processor.indexOf("\n");
        String cpuName = lineEnd != -1 ? processor.substring(0, lineEnd) : processor;
        return StringBuilderUtils.concat("", new StringBuilder(), cpuName);
    }

    // 获取屏幕分辨率
    public static String getScreenResolution(Context cx) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) cx.getApplicationContext().getSystemService(StringDecoder.decode(""));
        Display d = wm.getDefaultDisplay();
        // The metrics come from the default display of the application context's WindowManager.
        d.getMetrics(metrics);

        StringBuilder builder = new StringBuilder();
        // The width is written through appendIntText and the height is appended raw after it.
        StringBuilderUtils.appendIntText(builder, metrics.widthPixels, "");
        return builder.append(metrics.heightPixels).toString();
    }

    public static String getChannelName(Context cx) {
        // The context is ignored, and the same decoded name is always returned.
        return StringDecoder.decode("");
    }

    public static JSONObject parseJson(String body) {
        JSONObject result = null;
        try {
            // Invalid or null text yields an empty JSONObject, so callers never receive null.
            result = new JSONObject(body);
        } catch (final Throwable ignore) {
            result = new JSONObject();
        }
        return result;
    }

    public static boolean matchesFormat(String input) {
        // matches() requires the whole input to fit the pattern, not just a substring. The pattern
        // is compiled again on each call.
        return Pattern.compile(StringDecoder.decode("")).matcher(input).matches();
    }

    public static String formatUriParts(String uri) {
        String result = StringDecoder.decode("");

        try {
            Uri mUri = Uri.parse(uri);
            String hstr = mUri.getAuthority();
            String pathStr = mUri.getPath();

            // Authority and path may each be null, and String.format renders them as "null". Any
            // failure is logged and the default text is returned.
            result = String.format(StringDecoder.decode(""), hstr, pathStr);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

        return result;
    }

    /**
     * 计算摘要并以十六进制返回
     */
    public static String digestHex(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            // getBytes uses the platform default charset, so non-ASCII input digests as those
            // bytes.
            md.update(origin.getBytes());
            byte[] result = md.digest();

            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                // Each byte becomes two lowercase hex digits, high nibble first. The byte 0xAB
                // gives "ab", so the output is twice the digest length.
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16));
                sb.append(Character.forDigit((b & 0x0f), 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static boolean isVersionOutdated(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getTargetPackage(), PackageManager.GET_META_DATA);
            int versionCode;

            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            } else {
                return false;
            }

            // A versionCode below 99 counts as outdated. A missing package throws
            // NameNotFoundException, which is logged and answered with false.
            return versionCode < 99;
        } catch (Throwable th) {
            ErrorLogger.logError(th);
        }
        return false;
    }

    // 获取 OS 版本信息
    public static String getOsVersion() {
        return StringDecoder.decode("") + Build.VERSION.RELEASE;
    }

    /**
     * URL 解码，失败时返回空字符串
     */
    public static String urlDecode(final ReportSession traceCid, final String str) {
        String result = "";
        try {
            // The charset is named by a decoded string. If it is unsupported, the error is logged
            // and an empty string is returned.
            result = URLDecoder.decode(str, StringDecoder.decode(""));
        } catch (final UnsupportedEncodingException e) {
            UploadLogger.logThrowable(traceCid, StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        return result;
    }

    /**
     * 截取 URL 中的参数部分
     * @param traceId 上报会话
     * @param url URL 地址
     * @return 返回拆分后的参数
     */
    public static Map<String, String> parseQueryParams(final ReportSession traceId, final String url) {
        final Map<String, String> result = new HashMap<String, String>(4);

        // Nothing after the '?' (for example "x?") yields an empty map.
        final int questionMark = url.indexOf('?');
        if (questionMark != -1 && questionMark < url.length() - 1) {
            final String query = url.substring(questionMark + 1);
            final String[] params = query.split(StringDecoder.decode(""));
            for (final String param : params) {
                // The '=' search starts at index 1, so a key has at least one character. The check
                // after it drops empty values, so "a=1" gives {a: "1"}, while "=1" and "a=" are
                // skipped.
                final int equalMark = param.indexOf('=', 1);
                if (equalMark != -1 && equalMark < param.length() - 1) {
                    final String key = param.substring(0, equalMark);
                    final String value = urlDecode(traceId, param.substring(equalMark + 1));
                    // Later duplicate keys overwrite earlier ones.
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    public static String substringBetween(final String open, final String close,
                                          final String input) {
        try {
            // When open is absent, indexOf returns -1 and first becomes open.length() - 1, which
            // fails the check below.
            int first = input.indexOf(open) + open.length();
            if (first < open.length()) {
                return "";
            }
            int last = 0;
            if (!TextUtils.isEmpty(close)) {
                last = input.indexOf(close, first);
            }

            // With an empty or missing close, the rest of the input is returned. For open "[",
            // close "]" and input "a[bc]d", first is 2, last is 4, and the result is "bc".
            if (last < 1) {
                return input.substring(first);
            }

            return input.substring(first, last);
        } catch (final Throwable th) {
            // ignore
        }
        return "";
    }

    /**
     * 包签名或包校验
     */
    public static final class PackageRecord {

        // 包信息
        public final PackageInfo packageInfo;
        // 包的最小版本
        public final int minVersionCode;
        // 包的签名信息
        public final String expectedSignature;

        /**
         * 构造一个签名校验
         */
        public PackageRecord(final PackageInfo pi, final int minVersionCode, final String signature) {
            // The record keeps the installed PackageInfo together with the rule's minimum version
            // and expected modulus. The two checks below read these fields and never change them.
            this.packageInfo = pi;
            this.minVersionCode = minVersionCode;
            this.expectedSignature = signature;
        }

        public boolean isVersionTooLow() {
            // A versionCode of 98 against a minimum of 100 is too low; equal values pass.
            return this.packageInfo.versionCode < this.minVersionCode;
        }

        public boolean hasSignatureMismatch(final ReportSession traceId) {
            // A package with no signatures is not treated as a mismatch here; findValidPackage
            // rejects such packages before building a record.
            if (this.packageInfo.signatures == null || this.packageInfo.signatures.length == 0) {
                return false;
            }
            for (final Signature signature : this.packageInfo.signatures) {
                final String modulus = getRsaModulusHex(traceId, signature.toByteArray());
                // Every signer must match, so a package with one matching and one differing
                // certificate fails. The first failure logs the found and expected moduli and
                // returns.
                if (modulus != null && TextUtils.equals(modulus, this.expectedSignature)) {
                    continue;
                }
                UploadLogger.logConcat(traceId, StringDecoder.decode(""), StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), modulus, this.expectedSignature));
                return true;
            }
            return false;
        }
    }

    /**
     * 将给定的参数串解析返回
     *
     * @param query 参数串
     * @return 返回解析过的参数
     */
    public static Map<String, String> parseQueryString(final String query) {
        final Map<String, String> result = new HashMap<String, String>();
        // The value starts one character after the separator found from index 1, so keys are never
        // empty. Unlike parseQueryParams, empty values are kept.
        final String[] strings = query.split(StringDecoder.decode(""));
        for (final String item : strings) {
            final int index = item.indexOf(StringDecoder.decode(""), 1);
            if (-1 != index) {
                final String key = item.substring(0, index);
                String value = item.substring(index + 1);
                // This decode overload uses the platform default charset, and later duplicate keys
                // overwrite earlier ones.
                value = URLDecoder.decode(value);
                result.put(key, value);
            }
        }
        return result;
    }
}
