/*
 * Holds the context, settings and file path shared by the launch handlers, and checks whether the
 * intent a subclass builds resolves to an activity. isAvailable calls the subclass's createIntent
 * and asks the package manager to resolve it. A null intent fails inside the try and yields false.
 * Exceptions thrown by createIntent itself happen before the try and reach the caller.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class BaseIntentHandler implements IntentProvider {
    public final Context context;
    public final DownloadSettings downloadInfo;
    public final String filePath;

    public BaseIntentHandler(Context context, DownloadSettings downloadInfo, String filePath){
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.filePath = filePath;
    }

    public boolean isAvailable(){
        // Without a context there is no package manager to ask, so the check fails before any
        // intent is built.
        if(this.context == null){
            return false;
        }
        Intent intent = createIntent();
        try{
            if(intent.resolveActivity(this.context.getPackageManager()) != null){
                return true;
            }
        }catch(Throwable t){
            if(Logger.isDebugEnabled()){
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), t);
            }
        }
        return false;
    }

}
