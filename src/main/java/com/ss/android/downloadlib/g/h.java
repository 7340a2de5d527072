package com.ss.android.downloadlib.g;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.d_2;
import com.ss.android.downloadlib.g_2;
import com.ss.android.socialbase.appdownloader.environment.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public static final String a_4;

    static {
        a_4 = "";
    }

    public static Intent a(Context context, com.ss.android.downloadad.api.a.a downloadAdBase, String packageName,
            int type, String openUrl) {
        if (downloadAdBase.c() && downloadAdBase.w() != null && downloadAdBase.w().getDownloadMode() == 2
                && downloadAdBase.u() != null
                && e.a(downloadAdBase).a(StringDecoder.decode(""), 0) == 1) {
            String logExtraValue = com.ss.android.downloadlib.addownload.i.c(downloadAdBase.u());
            String logExtraString = com.ss.android.downloadlib.addownload.i.d(downloadAdBase.u());
            Intent intent = new Intent();
            intent.setClassName(packageName, StringDecoder.decode(""));
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (!TextUtils.isEmpty(logExtraValue) && info != null) {
                intent.putExtra(StringDecoder.decode(""), logExtraValue);
                if (!(context instanceof Activity)) {
                    intent.setFlags(268435456);
                }
                if (!TextUtils.isEmpty(logExtraString)) {
                    intent.putExtra(StringDecoder.decode(""), logExtraString);
                }
                if (type == 2 && !TextUtils.isEmpty(openUrl)) {
                    intent.putExtra(StringDecoder.decode(""), openUrl);
                }
                return intent;
            }
        }
        return null;
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context, Intent intent,
            com.ss.android.downloadad.api.a.a downloadAdBase, boolean isJumpIntent, String openUrl) {
        if (context == null) {
            context = com.ss.android.downloadlib.addownload.k.a();
        }
        if (m.b(context, intent)) {
            if (com.ss.android.downloadlib.addownload.k.j().optInt(StringDecoder.decode("")) == 0
                    && com.ss.android.downloadlib.addownload.k.m() != null
                    && com.ss.android.downloadlib.addownload.k.m().a() && Build.VERSION.SDK_INT >= 26
                    && downloadAdBase.q() && !isJumpIntent) {
                TTDelegateActivity.a(openUrl, downloadAdBase);
                return new com.ss.android.downloadlib.addownload.b.g(1);
            }
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
                l logger = l.a();
                if (isJumpIntent) {
                    logger.b(a_4, StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + exception.getMessage());
                    return new com.ss.android.downloadlib.addownload.b.g(9);
                }
                logger.b(a_4, StringDecoder.decode(""),
                        StringDecoder.decode("") + exception.getMessage());
                return new com.ss.android.downloadlib.addownload.b.g(2);
            }
            return new com.ss.android.downloadlib.addownload.b.g(1);
        }
        return new com.ss.android.downloadlib.addownload.b.g(2, 24);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context, Uri uri) {
        if (!com.ss.android.socialbase.appdownloader.f.e.c()
                && (context == null || uri == null || !StringDecoder.decode("").equals(uri.getScheme()))) {
            return new com.ss.android.downloadlib.addownload.b.g(6, 12);
        }
        try {
            String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
            Intent intent;
            if (com.ss.android.socialbase.appdownloader.f.e.q()
                    && (TextUtils.isEmpty(marketPackage) || !m.e(context, marketPackage))) {
                marketPackage = StringDecoder.decode("");
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(StringDecoder.decode(""));
                intent = new Intent(StringDecoder.decode(""), builder.build());
            } else {
                intent = new Intent(StringDecoder.decode(""), uri);
            }
            if (!m.a(context, intent)) {
                return new com.ss.android.downloadlib.addownload.b.g(6, 13);
            }
            if (m.e(context, marketPackage) && !com.ss.android.socialbase.appdownloader.f.e.g()) {
                intent.setPackage(marketPackage);
            }
            if (com.ss.android.socialbase.downloader.g.a.c().a(StringDecoder.decode(""))) {
                intent.addFlags(335544320);
            } else if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            if (com.ss.android.socialbase.downloader.g.a.c().b(StringDecoder.decode("")) == 1) {
                com.ss.android.downloadlib.e.c.a().a(false, StringDecoder.decode(""));
                return new com.ss.android.downloadlib.addownload.b.g(6, 25);
            }
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return new com.ss.android.downloadlib.addownload.b.g(5);
        } catch (Exception exception) {
            return new com.ss.android.downloadlib.addownload.b.g(6, 14);
        }
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context, Uri uri,
            com.ss.android.downloadlib.addownload.b.e adDownloadWrapper) {
        if (context != null && com.ss.android.downloadlib.b.j.a(uri)) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                if (!m.a(context, intent)) {
                    return new com.ss.android.downloadlib.addownload.b.g(6, 13);
                }
                String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
                if (m.e(context, marketPackage)) {
                    intent.setPackage(marketPackage);
                }
                intent.addFlags(335544320);
                if (com.ss.android.socialbase.downloader.g.a.c().b(StringDecoder.decode("")) == 1
                        && StringDecoder.decode("").equals(com.ss.android.downloadlib.addownload.k.k().c)) {
                    com.ss.android.downloadlib.e.c.a().a(false, StringDecoder.decode(""));
                    return new com.ss.android.downloadlib.addownload.b.g(6, 25);
                }
                intent.putExtra(StringDecoder.decode(""), true);
                long delay = com.ss.android.downloadlib.addownload.k.j()
                        .optLong(StringDecoder.decode(""), 1000L);
                if (delay > 0L && adDownloadWrapper != null && adDownloadWrapper.e != null
                        && !adDownloadWrapper.e.ae()) {
                    g_2.a().b().post(new Runnable() {
                        @Override
                        public void run() {
                            com.ss.android.downloadlib.addownload.k.d()
                                    .a(8, com.ss.android.downloadlib.addownload.k.a(), null,
                                    StringDecoder.decode(""), null, 0);
                        }
                    });
                }
                // The market is opened after the configured delay
                d_2.a().a(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, delay);
                return new com.ss.android.downloadlib.addownload.b.g(5);
            } catch (Exception exception) {
                return new com.ss.android.downloadlib.addownload.b.g(6, 14);
            }
        }
        return new com.ss.android.downloadlib.addownload.b.g(6, 12);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context,
            com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (com.ss.android.socialbase.appdownloader.f.e.g()
                    && m.e(context, StringDecoder.decode(""))) {
                return d(context, packageName);
            }
            if (adDownloadWrapper.b.isAd() && adDownloadWrapper.d.enableAM()) {
                JSONArray jumpRules = com.ss.android.downloadlib.addownload.k.j()
                        .optJSONArray(StringDecoder.decode(""));
                if (com.ss.android.socialbase.appdownloader.f.e.e() && a_2.a(jumpRules, StringDecoder.decode(""))) {
                    return b(context, adDownloadWrapper, packageName);
                }
                if (com.ss.android.socialbase.appdownloader.f.e.f() && a_2.a(jumpRules, StringDecoder.decode(""))) {
                    d(context, adDownloadWrapper, packageName);
                    return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
                }
                if (com.ss.android.socialbase.appdownloader.f.e.d() && a_2.a(jumpRules, StringDecoder.decode(""))) {
                    g(context, adDownloadWrapper, packageName);
                    return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
                }
                if (com.ss.android.socialbase.appdownloader.f.e.e() && a_2.a(jumpRules, StringDecoder.decode(""))) {
                    DownloadController controller = adDownloadWrapper.d;
                    if (controller instanceof AdDownloadController
                            && ((AdDownloadController) controller).enableOppoAutoDownload()) {
                        return c(context, adDownloadWrapper, packageName);
                    }
                }
                if (com.ss.android.socialbase.appdownloader.f.e.d() && a_2.a(jumpRules, StringDecoder.decode(""))
                        && m.a(m.c(context, StringDecoder.decode("")), StringDecoder.decode("")) >= 0) {
                    h(context, adDownloadWrapper, packageName);
                    return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
                }
                if (!com.ss.android.socialbase.appdownloader.f.e.a() && !com.ss.android.socialbase.appdownloader.f.e.b()
                        || !a_2.a(jumpRules, StringDecoder.decode(""))) {
                    if (!com.ss.android.socialbase.appdownloader.f.e.a()
                            && !com.ss.android.socialbase.appdownloader.f.e.b()
                            || !a_2.a(jumpRules, StringDecoder.decode(""))) {
                        return a(context, Uri.parse(StringDecoder.decode("") + packageName));
                    }
                    f(context, adDownloadWrapper, packageName);
                    return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
                }
                e(context, adDownloadWrapper, packageName);
                return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
            }
            return a(context, Uri.parse(StringDecoder.decode("") + packageName));
        }
        return new com.ss.android.downloadlib.addownload.b.g(6, 11);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (com.ss.android.socialbase.appdownloader.f.e.g()
                    && m.e(context, StringDecoder.decode(""))) {
                return d(context, packageName);
            }
            return a(context, com.ss.android.download.api.c.a.a(packageName));
        }
        return new com.ss.android.downloadlib.addownload.b.g(6, 11);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Context context, String packageName,
            com.ss.android.downloadad.api.a.a downloadAdBase) {
        Intent jumpIntent = a(context, downloadAdBase, packageName, 1, null);
        if (jumpIntent != null) {
            l.a().a(a_4, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            com.ss.android.downloadlib.addownload.b.g result = a(jumpIntent, true, context, packageName,
                    downloadAdBase);
            if (result.a() == 3) {
                return result;
            }
        }
        Intent launchIntent = m.g(context, packageName);
        if (launchIntent == null) {
            return new com.ss.android.downloadlib.addownload.b.g(4, 22);
        }
        return a(launchIntent, false, context, packageName, downloadAdBase);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(Intent intent, boolean isJumpIntent, Context context,
            String packageName, com.ss.android.downloadad.api.a.a downloadAdBase) {
        if (Build.VERSION.SDK_INT >= 26
                && com.ss.android.downloadlib.addownload.k.j().optInt(StringDecoder.decode("")) == 1
                && com.ss.android.downloadlib.addownload.k.m() != null
                && com.ss.android.downloadlib.addownload.k.m().a() && downloadAdBase.q() && !isJumpIntent) {
            TTDelegateActivity.b(packageName, downloadAdBase);
            return new com.ss.android.downloadlib.addownload.b.g(3);
        }
        intent.putExtra(StringDecoder.decode(""), true);
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            if (isJumpIntent) {
                l.a().b(a_4, StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + exception.getMessage());
                return new com.ss.android.downloadlib.addownload.b.g(8, 23);
            }
            l.a().b(a_4, StringDecoder.decode(""),
                    StringDecoder.decode("") + exception.getMessage());
            return new com.ss.android.downloadlib.addownload.b.g(4, 23);
        }
        return new com.ss.android.downloadlib.addownload.b.g(3);
    }

    public static com.ss.android.downloadlib.addownload.b.g a(@NonNull com.ss.android.downloadad.api.a.b downloadInfo,
            String openUrl, String packageName) {
        com.ss.android.downloadlib.addownload.b.g result = b(openUrl, downloadInfo);
        if (!com.ss.android.downloadlib.b.f.a(downloadInfo)) {
            return result;
        }
        return result.a() == 2 ? a(packageName, downloadInfo) : result;
    }

    public static com.ss.android.downloadlib.addownload.b.g a(String packageName,
            com.ss.android.downloadad.api.a.a downloadAdBase) {
        return a(com.ss.android.downloadlib.addownload.k.a(), packageName, downloadAdBase);
    }

    public static String a(String content) {
        return c(content);
    }

    public static void a(@NonNull Activity activity, String packageName, long id) {
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = com.ss.android.downloadlib.addownload.k.j();
        String configKey = config.optString(StringDecoder.decode(""));
        String firstPart = com.ss.android.socialbase.appdownloader.f.c.a(
                config.optString(StringDecoder.decode("")), configKey);
        String secondPart = com.ss.android.socialbase.appdownloader.f.c.a(
                config.optString(StringDecoder.decode("")), configKey);
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(firstPart) && !TextUtils.isEmpty(secondPart)) {
            builder.append(packageName);
            builder.append(StringDecoder.decode(""));
            builder.append(firstPart);
            builder.append(StringDecoder.decode(""));
            builder.append(secondPart);
        }
        if (c(activity, Uri.parse(builder.toString()))) {
            b(adDownloadWrapper, eventExtra, -1, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void a(@NonNull Activity activity, String packageName, long id, String queryValue) {
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = com.ss.android.downloadlib.addownload.k.j();
        String configKey = config.optString(StringDecoder.decode(""));
        String queryKey = com.ss.android.socialbase.appdownloader.f.c.a(
                config.optString(StringDecoder.decode("")), configKey);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode("")).authority(StringDecoder.decode(""))
                .appendQueryParameter(StringDecoder.decode(""), packageName);
        if (!TextUtils.isEmpty(queryKey)) {
            builder.appendQueryParameter(queryKey, queryValue);
        }
        if (a(activity, builder.build())) {
            b(adDownloadWrapper, eventExtra, -1, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void a(@NonNull Activity activity, String packageName, long id, String extraJson,
            String eventJson) {
        JSONObject eventExtra;
        try {
            eventExtra = new JSONObject(eventJson);
        } catch (JSONException exception) {
            eventExtra = new JSONObject();
        }
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        try {
            JSONObject config = com.ss.android.downloadlib.addownload.k.j();
            String configKey = config.optString(StringDecoder.decode(""));
            boolean supported = a_2.a(config, activity,
                    com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey));
            HashMap extras = m.b(new JSONObject(extraJson));
            if (supported && !extras.isEmpty() && a(activity, packageName, extras)) {
                b(adDownloadWrapper, eventExtra, -1, 5, StringDecoder.decode("") + packageName);
                com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            } else {
                b(adDownloadWrapper, eventExtra, supported ? extras.isEmpty() ? 1 : 2 : 3, 5,
                        StringDecoder.decode("") + packageName);
                com.ss.android.downloadlib.b.a.a(a((Context) activity,
                        Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            }
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(com.ss.android.downloadlib.addownload.k.a(),
                    Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 4, 5, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName, String extra) {
        b(context, adDownloadWrapper, packageName, extra);
    }

    public static void a(Context context, String packageName, long id, String targetPackage,
            boolean appendPackage) {
        JSONObject eventExtra = new JSONObject();
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        try {
            JSONObject config = com.ss.android.downloadlib.addownload.k.j();
            String configKey = config.optString(StringDecoder.decode(""));
            String part1 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String part2 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String part3 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String part4 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String part5 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String part6 = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            StringBuilder builder = new StringBuilder(String.format(StringDecoder.decode("")));
            builder.append(part1);
            builder.append(part2);
            builder.append(part3);
            builder.append(part4);
            builder.append(part5);
            builder.append(part6);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(targetPackage);
            if (appendPackage) {
                builder.append(StringDecoder.decode("") + packageName);
                builder.append(StringDecoder.decode(""));
            } else {
                intent.addFlags(335544320);
            }
            m.a(eventExtra, StringDecoder.decode(""), Boolean.valueOf(appendPackage));
            intent.setData(Uri.parse(builder.toString()));
            intent.putExtra(StringDecoder.decode(""), true);
            long delay = com.ss.android.downloadlib.addownload.k.j()
                    .optLong(StringDecoder.decode(""), 1000L);
            if (delay > 0L) {
                g_2.a().b().post(new Runnable() {
                    @Override
                    public void run() {
                        com.ss.android.downloadlib.addownload.k.d()
                                .a(12, com.ss.android.downloadlib.addownload.k.a(), null,
                                StringDecoder.decode(""), null, 0);
                    }
                });
            }
            d_2.a().a(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delay);
            if (adDownloadWrapper.e != null) {
                adDownloadWrapper.e.v(true);
            }
            com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, -1, 7, builder.toString());
        } catch (Exception exception) {
            com.ss.android.downloadad.api.a.b downloadInfo = adDownloadWrapper.e;
            if (downloadInfo != null) {
                downloadInfo.v(false);
            }
            com.ss.android.downloadlib.b.a.a(a(com.ss.android.downloadlib.addownload.k.a(),
                    Uri.parse(StringDecoder.decode("") + packageName), adDownloadWrapper), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 2, 7, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, String packageName, long id, boolean appendSuffix) {
        JSONObject eventExtra = new JSONObject();
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        try {
            JSONObject config = com.ss.android.downloadlib.addownload.k.j();
            String configKey = config.optString(StringDecoder.decode(""));
            String uriFormat = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String checkValue = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            String formatArg = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
            boolean supported = a_2.a(config, context, checkValue);
            StringBuilder builder = new StringBuilder(String.format(uriFormat, packageName, formatArg, checkValue));
            Intent intent = new Intent(StringDecoder.decode(""));
            String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
            if (m.e(context, marketPackage)) {
                intent.setPackage(marketPackage);
            }
            if (appendSuffix) {
                builder.append(com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey));
            } else {
                intent.addFlags(335544320);
            }
            m.a(eventExtra, StringDecoder.decode(""), Boolean.valueOf(supported));
            m.a(eventExtra, StringDecoder.decode(""), Boolean.valueOf(appendSuffix));
            intent.setData(Uri.parse(builder.toString()));
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
            if (supported) {
                b(adDownloadWrapper, eventExtra, -1, 3, builder.toString());
            } else {
                b(adDownloadWrapper, eventExtra, 3, 3, builder.toString());
            }
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(com.ss.android.downloadlib.addownload.k.a(),
                    Uri.parse(StringDecoder.decode("") + packageName)), adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 2, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void a(Context context, String packageName, String response,
            com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, JSONObject eventExtra) {
        b(context, packageName, response, adDownloadWrapper, eventExtra);
    }

    public static void a(com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, JSONObject eventExtra,
            int result, int type, String content) {
        b(adDownloadWrapper, eventExtra, result, type, content);
    }

    public static boolean a(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
        if (m.e(com.ss.android.downloadlib.addownload.k.a(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (m.a(com.ss.android.downloadlib.addownload.k.a(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                com.ss.android.downloadlib.e.c.a().a(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean a(@NonNull Activity activity, @NonNull String packageName,
            @NonNull HashMap<String, String> extras) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), extras);
        String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
        if (m.e(com.ss.android.downloadlib.addownload.k.a(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (m.a(com.ss.android.downloadlib.addownload.k.a(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                com.ss.android.downloadlib.e.c.a().a(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean a(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String marketUri, JSONObject eventExtra, boolean report, int reportType) {
        m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(adDownloadWrapper.t()));
        com.ss.android.downloadlib.d.a.a().b(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
        com.ss.android.downloadlib.addownload.b.g result = a(context, Uri.parse(marketUri));
        String eventName = m.a(new String[]{result.c(), StringDecoder.decode("")});
        int resultType = result.a();
        if (resultType != 5) {
            if (resultType == 6) {
                m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(result.b()));
                m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(adDownloadWrapper.t()));
                com.ss.android.downloadlib.d.a.a().b(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
                return false;
            }
            if (resultType != 7) {
                return false;
            }
        } else {
            com.ss.android.downloadlib.b.a.a(eventName, eventExtra, adDownloadWrapper, true);
        }
        if (report) {
            com.ss.android.downloadlib.d.a.a().a(adDownloadWrapper.a, reportType);
        }
        return true;
    }

    public static com.ss.android.downloadlib.addownload.b.g b(Context context,
            com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), adDownloadWrapper.a);
        intent.putExtra(StringDecoder.decode(""), true);
        JSONObject eventExtra = new JSONObject();
        try {
            context.startActivity(intent);
            return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
        } catch (Throwable throwable) {
            b(adDownloadWrapper, eventExtra, 1, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            return a(context, Uri.parse(StringDecoder.decode("") + packageName));
        }
    }

    public static com.ss.android.downloadlib.addownload.b.g b(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new com.ss.android.downloadlib.addownload.b.g(4, 11);
        }
        if (context == null) {
            context = com.ss.android.downloadlib.addownload.k.a();
        }
        Intent intent = m.g(context, packageName);
        if (intent == null) {
            return new com.ss.android.downloadlib.addownload.b.g(4, 22);
        }
        intent.putExtra(StringDecoder.decode(""), true);
        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            return new com.ss.android.downloadlib.addownload.b.g(4, 23);
        }
        return new com.ss.android.downloadlib.addownload.b.g(3);
    }

    public static com.ss.android.downloadlib.addownload.b.g b(String openUrl,
            com.ss.android.downloadad.api.a.a downloadAdBase) {
        if (TextUtils.isEmpty(openUrl)) {
            return new com.ss.android.downloadlib.addownload.b.g(2, 21);
        }
        Context context = com.ss.android.downloadlib.addownload.k.a();
        Intent intent = null;
        String packageName = downloadAdBase.u().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            l.a().a(a_4, StringDecoder.decode(""), StringDecoder.decode(""));
            intent = a(context, downloadAdBase, packageName, 2, openUrl);
            if (intent != null) {
                com.ss.android.downloadlib.addownload.b.g result = a(context, intent, downloadAdBase, true, openUrl);
                if (result.a() == 1) {
                    return result;
                }
            }
        }
        if (intent == null) {
            intent = new Intent(StringDecoder.decode(""));
        }
        intent.setData(Uri.parse(openUrl));
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), openUrl);
        intent.putExtra(StringDecoder.decode(""), true);
        if (com.ss.android.socialbase.downloader.g.a.c().a(StringDecoder.decode(""))) {
            intent.addFlags(67108864);
        }
        return a(context, intent, downloadAdBase, false, openUrl);
    }

    public static String b(String uri) {
        return d(uri);
    }

    public static void b(@NonNull Activity activity, String packageName, long id, String queryValue) {
        com.ss.android.downloadlib.addownload.b.e adDownloadWrapper =
                com.ss.android.downloadlib.addownload.b.f.a().e(id);
        JSONObject eventExtra = new JSONObject();
        JSONObject config = com.ss.android.downloadlib.addownload.k.j();
        String configKey = config.optString(StringDecoder.decode(""));
        String queryKey = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
        String extraKey = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
        String extraValue = com.ss.android.socialbase.appdownloader.f.c.a(config.optString(StringDecoder.decode("")), configKey);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(StringDecoder.decode("")).authority(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(queryKey)) {
            builder.appendQueryParameter(queryKey, queryValue);
        }
        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue)) {
            builder.appendQueryParameter(extraKey, extraValue);
        }
        if (b(activity, builder.build())) {
            b(adDownloadWrapper, eventExtra, -1, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(StringDecoder.decode(""), eventExtra, adDownloadWrapper, true);
        } else {
            b(adDownloadWrapper, eventExtra, 2, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            com.ss.android.downloadlib.b.a.a(a((Context) activity, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
        }
    }

    public static void b(Context context, @NonNull com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            @NonNull String packageName, @NonNull String extra) {
        JSONObject eventExtra = new JSONObject();
        try {
            TTDelegateActivity.b(packageName, adDownloadWrapper.a, extra);
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 12, 9, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void b(Context context, String packageName, String response,
            @NonNull com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, @NonNull JSONObject eventExtra) {
        m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(5));
        try {
            String value = com.ss.android.socialbase.appdownloader.f.c.a(
                    new JSONObject(response).optString(StringDecoder.decode("")));
            if (!TextUtils.isEmpty(value)) {
                TTDelegateActivity.a(packageName, adDownloadWrapper.a, value, eventExtra);
            } else {
                com.ss.android.downloadlib.b.a.a(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                        adDownloadWrapper, true);
                b(adDownloadWrapper, eventExtra, 5, 5, StringDecoder.decode("") + packageName);
            }
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 6, 5, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    /**
     * Adds the result fields and the market's version to the extra and sends the event.
     */
    public static void b(com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, JSONObject eventExtra,
            int result, int type, String content) {
        StringDecoder.decode("");
        m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(result));
        m.a(eventExtra, StringDecoder.decode(""), Integer.valueOf(type));
        m.a(eventExtra, StringDecoder.decode(""), content);
        m.a(eventExtra, com.ss.android.socialbase.appdownloader.f.e.j(),
                Integer.valueOf(m.b(com.ss.android.downloadlib.addownload.k.a(),
                com.ss.android.socialbase.appdownloader.f.e.j())));
        com.ss.android.downloadlib.d.a.a().b(StringDecoder.decode(""), eventExtra, adDownloadWrapper);
    }

    public static boolean b(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
        if (m.e(com.ss.android.downloadlib.addownload.k.a(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (m.a(com.ss.android.downloadlib.addownload.k.a(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                com.ss.android.downloadlib.e.c.a().a(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static com.ss.android.downloadlib.addownload.b.g c(Context context,
            com.ss.android.downloadlib.addownload.b.e adDownloadWrapper, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), adDownloadWrapper.a);
        StringBuilder builder;
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            String extraValue = "";
            if (!m.e(context, StringDecoder.decode(""))) {
                extraValue = "";
                if (!m.e(context, StringDecoder.decode(""))) {
                    builder = new StringBuilder();
                    return a(context,
                            Uri.parse(builder.append(StringDecoder.decode("")).append(packageName).toString()));
                }
            }
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(extraValue));
        }
        intent.putExtra(StringDecoder.decode(""), true);
        JSONObject eventExtra = new JSONObject();
        try {
            context.startActivity(intent);
            return new com.ss.android.downloadlib.addownload.b.g(7, StringDecoder.decode(""));
        } catch (Throwable throwable) {
            b(adDownloadWrapper, eventExtra, 1, 3, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
            builder = new StringBuilder();
        }
        return a(context, Uri.parse(builder.append(StringDecoder.decode("")).append(packageName).toString()));
    }

    /**
     * Finds the first match in the content and returns the value cut out of the matching entry, or null.
     */
    public static String c(String content) {
        Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(content);
        String match;
        if (matcher.find()) {
            match = matcher.group();
        } else {
            match = "";
        }
        if (!match.equals(null) && match.length() > 0) {
            for (String entry : match.split(StringDecoder.decode(""))) {
                if (entry.startsWith(StringDecoder.decode(""))) {
                    for (String attribute : entry.split(StringDecoder.decode(""))) {
                        if (attribute.startsWith(StringDecoder.decode(""))) {
                            return attribute.substring(7, attribute.length() - 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean c(@NonNull Activity activity, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        intent.putExtra(StringDecoder.decode(""), true);
        String marketPackage = com.ss.android.socialbase.appdownloader.f.e.j();
        if (m.e(com.ss.android.downloadlib.addownload.k.a(), marketPackage)) {
            intent.setPackage(marketPackage);
        }
        if (m.a(com.ss.android.downloadlib.addownload.k.a(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                com.ss.android.downloadlib.e.c.a().a(exception, StringDecoder.decode(""));
                return false;
            }
        }
        return false;
    }

    public static boolean c(Context context, String openUrl) {
        if (context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(uri);
            intent.addFlags(268435456);
            intent.putExtra(StringDecoder.decode(""), openUrl);
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static com.ss.android.downloadlib.addownload.b.g d(@NonNull Context context, @NonNull String packageName) {
        try {
            Uri uri = Uri.parse(StringDecoder.decode("")
                    + packageName);
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra(StringDecoder.decode(""), true);
            context.startActivity(intent);
            return new com.ss.android.downloadlib.addownload.b.g(5);
        } catch (Exception exception) {
            return new com.ss.android.downloadlib.addownload.b.g(6, 14);
        }
    }

    /**
     * Returns the last path segment of the URI, or null if it has none.
     */
    public static String d(String uri) {
        List<String> pathSegments = Uri.parse(uri).getPathSegments();
        if (pathSegments.size() > 0) {
            return pathSegments.get(pathSegments.size() - 1);
        }
        return null;
    }

    public static void d(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName) {
        d_2.a().a(new Runnable() {
            @Override
            public void run() {
                com.ss.android.downloadlib.b.a.a(h.a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                        adDownloadWrapper, true);
                JSONObject eventExtra = new JSONObject();
                try {
                    JSONObject config = com.ss.android.downloadlib.addownload.k.j();
                    Thread.sleep(config.optInt(StringDecoder.decode(""), 1000));
                    com.ss.android.downloadlib.a.a.a.a().a(context, true);
                    com.ss.android.downloadlib.a.a.b record = new com.ss.android.downloadlib.a.a.b();
                    record.a = 1;
                    record.b = 0;
                    String configKey = config.optString(StringDecoder.decode(""));
                    String format = com.ss.android.socialbase.appdownloader.f.c.a(
                            config.optString(StringDecoder.decode("")), configKey);
                    record.c = String.format(format, packageName);
                    com.ss.android.downloadlib.a.a.a.a().a(record, null);
                    com.ss.android.downloadlib.a.a.a.a().b();
                    h.a(adDownloadWrapper, eventExtra, -1, 2, String.format(format, packageName));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    h.a(adDownloadWrapper, eventExtra, 1, 2, StringDecoder.decode("") + packageName);
                }
            }
        });
    }

    public static void e(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName) {
        d_2.a().a(new h$6(packageName, context, adDownloadWrapper));
    }

    public static void f(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName) {
        JSONObject eventExtra = new JSONObject();
        try {
            TTDelegateActivity.a(packageName, adDownloadWrapper.a);
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 13, 10, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }

    public static void g(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName) {
        d_2.a().a(new h$7(packageName, context, adDownloadWrapper));
    }

    public static void h(Context context, com.ss.android.downloadlib.addownload.b.e adDownloadWrapper,
            String packageName) {
        JSONObject eventExtra = new JSONObject();
        String extra = StringDecoder.decode("");
        try {
            TTDelegateActivity.a(packageName, adDownloadWrapper.a, extra);
        } catch (Exception exception) {
            com.ss.android.downloadlib.b.a.a(a(context, Uri.parse(StringDecoder.decode("") + packageName)),
                    adDownloadWrapper, true);
            b(adDownloadWrapper, eventExtra, 9, 8, StringBuilderUtils.appendText("", new StringBuilder(), packageName));
        }
    }
}
