/*
 * Maps an action name to one launch handler, either for a specific download or for a capability
 * check. createHandler builds the handler's inputs from a DownloadInfo: its save path, its target
 * path, a stored JSON string or an APK URI. canHandle instead gives every handler the default
 * download path and gates each action on a RomDetector check. It returns true only if the
 * resulting intent resolves to an activity. Both methods compare the action with decoded names in
 * order and stop at the first match. An unmatched action yields null or false.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public class IntentHandlerFactory {

    /**
     * Returns null when the download, context or config map is null, or when the save path or
     * action is empty. It also returns null when no branch matches. For the configurable action,
     * it returns null when the stored JSON string is empty.
     */
    public static BaseIntentHandler createHandler(Context context, String action, JSONObject configMap, DownloadInfo downloadInfo) {
        BaseIntentHandler handler = null;
        if (downloadInfo == null || context == null || configMap == null) {
            return null;
        }

        String filePath = downloadInfo.getSavePath();

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(action)) {
            return null;
        }

        File file = new File(filePath);
        // The settings object is derived from this download and given to whichever handler is
        // built below.
        final DownloadSettings inCongs = DownloadSettings.getInstance(downloadInfo);

        if (action.equals(StringDecoder.decode(""))) {
            // Only this branch uses the target file path. The other file-based branches use the
            // absolute form of the save path.
            handler = new ViewIntentHandler(context, inCongs, downloadInfo.getTargetFilePath());
        } else if (action.equals(StringDecoder.decode(""))) {
            handler = new SettingsIntentHandler(context, inCongs, file.getAbsolutePath());
        } else if (action.equals(StringDecoder.decode(""))) {
            handler = new ShareIntentHandler(context, inCongs, file.getAbsolutePath());
        } else if (action.equals(StringDecoder.decode(""))) {
            handler = new ActionIntentHandler(context, inCongs, file.getAbsolutePath());
        } else if (action.equals(StringDecoder.decode(""))) {
            handler = new ExtrasIntentHandler(context,inCongs, file.getAbsolutePath());
        } else if (action.equals(StringDecoder.decode(""))) {
            // The stored JSON string becomes the handler's extra value, and the download name
            // becomes its file name.
            String json = downloadInfo.getDBJsonString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(json)) {
                handler = new ConfigurableIntentHandler(context, inCongs, file.getAbsolutePath(), json, downloadInfo.getName());
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            handler = new JsonIntentHandler(context, inCongs, file.getAbsolutePath(), configMap);
        } else if (action.equals(StringDecoder.decode(""))) {
            // Builds a URI for the file at the save path joined with the download name, using the
            // download's file URI provider and the manager's default save path. The URI string is
            // passed where other handlers receive a file path.
            IDownloadFileUriProvider fileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
            String defaultSavePath = AppDownloadManager.getInstance().getSavePath();
            File savePath = new File(downloadInfo.getSavePath() + File.separator + downloadInfo.getName());
            Uri uri = AppInstallUtils.buildApkUri(downloadInfo.getId(), fileUriProvider, context, defaultSavePath, savePath);
            handler = new UriIntentHandler(context, inCongs, uri.toString());
        }
        return handler;
    }

    /**
     * The download-specific inputs are replaced by the default download path, and configMap and
     * cloudCongs are not checked for null. Only a null context or action, or an empty default
     * path, returns false before the ROM checks.
     */
    public static boolean canHandle(Context context, String action, JSONObject configMap, DownloadSettings cloudCongs) {
        if (context == null || action == null) {
            return false;
        }
            String filePath = AppInstallUtils.getDefaultDownloadPath();

            BaseIntentHandler handler = null;

            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(action)) {
                return false;
            }

            // Each branch needs both its ROM check and the action match. When the ROM check fails
            // for the matching action, later branches are still tried. If none matches, handler
            // stays null and false is returned.
            if (RomDetector.isRomMatchThird() && action.equals(StringDecoder.decode(""))) {
                handler = new ViewIntentHandler(context, cloudCongs, filePath);
            } else if (RomDetector.isRomMatchThird() && action.equals(StringDecoder.decode(""))) {
                handler = new SettingsIntentHandler(context, cloudCongs, filePath);
            } else if (RomDetector.isRomMatchThird() && action.equals(StringDecoder.decode(""))) {
                handler = new ShareIntentHandler(context, cloudCongs, filePath);
            } else if (RomDetector.checkCurrentRom() && action.equals(StringDecoder.decode(""))) {
                handler = new ActionIntentHandler(context, cloudCongs, filePath);
            } else if (RomDetector.checkCurrentRom() && action.equals(StringDecoder.decode(""))) {
                handler = new ExtrasIntentHandler(context, cloudCongs, filePath);
            } else if (RomDetector.checkCurrentRom() && action.equals(StringDecoder.decode(""))) {
                // The default path is passed as path, extra value and file name alike, because
                // this method only tests whether the built intent resolves.
                handler = new ConfigurableIntentHandler(context, cloudCongs, filePath, filePath, filePath);
            } else if (RomDetector.isRomMatchThird() && action.equals(StringDecoder.decode(""))) {
                handler = new JsonIntentHandler(context, cloudCongs, filePath, configMap);
            } else if (RomDetector.isRomMatchThird() && action.equals(StringDecoder.decode(""))) {
                handler = new UriIntentHandler(context, cloudCongs, filePath);
            }
            // A handler whose createIntent returns null counts as unavailable, since isAvailable
            // then yields false.
            if (handler != null && handler.isAvailable()) {
                return true;
            }
        return false;
    }
}
