// Stand-in for the ad download layer's open-app and market-jump checks (ad SDK download library, not on Maven
// Central), written from its callers: each tries the jump with the platform's intents and says what it came to.
// Status: 1 opened by the open url, 2 the url could not be opened, 3 opened the app, 4 the app could not be
// opened, 5 jumped to the market, 6 the market jump failed (the error code says why).
package com.ss.android.downloadlib.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.MarketCheckResult;

public class AppOpenChecker {
    /** Opens the ad's open url. */
    public static MarketCheckResult check(String openUrl, DownloadAdBase adBase) {
        if (TextUtils.isEmpty(openUrl)) {
            return new MarketCheckResult(2, 21);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(AdGlobals.getContext(), intent, 1, 2, 24);
    }

    /** Opens the installed app by its launch intent. */
    public static MarketCheckResult check(Context context, String packageName, DownloadAdBase adBase) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new MarketCheckResult(4, 11);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return new MarketCheckResult(4, 22);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent, 3, 4, 23);
    }

    /** The open url first; when it can't be opened, the app. */
    public static MarketCheckResult check(DownloadAdBase adBase, String openUrl, String packageName) {
        MarketCheckResult result = check(openUrl, adBase);
        return result.getStatus() == 2 ? check(AdGlobals.getContext(), packageName, adBase) : result;
    }

    /** Jumps to the market by the given uri. */
    public static MarketCheckResult check(Context context, Uri uri) {
        if (context == null || uri == null) {
            return new MarketCheckResult(6, 12);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent, 5, 6, 13);
    }

    /** Jumps to the market for the package. */
    public static MarketCheckResult openMarket(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new MarketCheckResult(6, 11);
        }
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent, 5, 6, 13);
    }

    /** Jumps to the market for the ad's package. */
    public static MarketCheckResult openMarketWithAd(Context context, AdDownloadWrapper wrapper, String packageName) {
        return openMarket(context, packageName);
    }

    /** Whether some activity takes the url. */
    public static boolean canOpenApp(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static MarketCheckResult start(Context context, Intent intent, int done, int failed, int unresolved) {
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return new MarketCheckResult(failed, unresolved);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return new MarketCheckResult(failed, 23);
        }
        return new MarketCheckResult(done);
    }
}
