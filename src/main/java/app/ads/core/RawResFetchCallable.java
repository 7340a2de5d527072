/*
 * Loads a composition from a raw resource, using the weakly held context or the application
 * context once that one has been collected. The cache key is computed when the task runs, so the
 * night mode in effect at that moment decides which key the parsed result is stored under. A
 * missing resource is returned as a failed result.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class RawResFetchCallable implements Callable<LottieResult<LottieComposition>> {
    public final WeakReference<Context> contextRef;
    public final Context appContext;
    public final int resId;

    public RawResFetchCallable(WeakReference<Context> contextRef, Context appContext, int resId){
        this.contextRef=contextRef;
        this.appContext=appContext;
        this.resId=resId;
    }

    @Override
    public LottieResult<LottieComposition> call() {
        Context context = contextRef.get();
        if (context == null) context = appContext;
        String cacheKey = CompositionLoader.buildRawResCacheKey(context, resId);
        try {
            InputStream is = context.getResources().openRawResource(resId);
            return CompositionLoader.fromStreamSync(is, cacheKey);
        } catch (Resources.NotFoundException e) {
            return new LottieResult<>(e);
        }
    }
}
