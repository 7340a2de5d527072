/*
 * Loads a composition from an app asset on whatever thread runs this task. It picks the zip parser
 * when the file name ends with a given suffix and the JSON stream parser otherwise. An IO failure,
 * such as a missing asset, is returned as a failed result rather than thrown.
 */
package app.ads.core;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public class AssetFetchCallable implements Callable<LottieResult<LottieComposition>> {
    public final Context context;
    public final String fileName;
    public final String cacheKey;

    public AssetFetchCallable(Context context, String fileName, String cacheKey) {
        this.context = context;
        this.fileName = fileName;
        this.cacheKey = cacheKey;
    }
    @Override
    public LottieResult<LottieComposition> call() {
        try {
            if (fileName.endsWith(StringDecoder.decode(""))) {
                return CompositionLoader.fromZipStream(new ZipInputStream(context.getAssets().open(fileName)), cacheKey);
            }
            return CompositionLoader.fromStreamSync(context.getAssets().open(fileName), cacheKey);
        } catch (IOException e) {
            return new LottieResult<>(e);
        }
    }
}
