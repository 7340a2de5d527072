/*
 * Loads a composition for a URL, trying a file already downloaded into the fetcher's cache
 * directory before falling back to a network fetch. The cached file is looked up under the JSON
 * name first, then under the zip name, and its suffix selects the parser. A missing cache, a
 * missing or unopenable file, or a failed parse all lead to the network path, whose IO errors
 * become a failed result.
 */
package app.ads.core;

import com.airbnb.lottie.network.FileExtension;
import android.content.Context;

import androidx.core.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public class CacheFetchCallable implements Callable<LottieResult<LottieComposition>> {
    public final Context context;
    public final String url;
    public final String cacheKey;

    public CacheFetchCallable(Context context,String url,String cacheKey){
        this.context=context;
        this.url=url;
        this.cacheKey=cacheKey;
    }

    @Override
    public LottieResult<LottieComposition> call() {
        NetworkFetcher fetcher = new NetworkFetcher(context, url, cacheKey);
        // With no cache writer, the cache lookup is skipped and the network fetch runs directly.
        CacheFileWriter fileCache = fetcher.cache;
        LottieComposition fromCache = null;
        if (fileCache != null) {
            String fetchUrl = fetcher.url;
            // Look for a previously downloaded file, first in one format, then in the zip format.
            Pair<FileExtension, InputStream> cachedFile;
            try {
                File file = new File(fileCache.getCacheDir(), CacheFileWriter.buildFileName(fetchUrl, FileExtension.JSON, false));
                if (!file.exists()) {
                    file = new File(fileCache.getCacheDir(), CacheFileWriter.buildFileName(fetchUrl, FileExtension.ZIP, false));
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file == null) {
                    cachedFile = null;
                } else {
                    FileInputStream stream = new FileInputStream(file);
                    // The parser is chosen by the suffix of the path that was actually found, not
                    // by which lookup succeeded.
                    FileExtension fileType = file.getAbsolutePath().endsWith(StringDecoder.decode(""))
                            ? FileExtension.ZIP : FileExtension.JSON;
                    Logger.debug(StringDecoder.decode("") + fetchUrl + StringDecoder.decode("") + file.getAbsolutePath());
                    cachedFile = new Pair<>(fileType, stream);
                }
            } catch (FileNotFoundException e) {
                cachedFile = null;
            }
            if (cachedFile != null) {
                FileExtension fileType = cachedFile.first;
                InputStream stream = cachedFile.second;
                // The fetcher's URL is passed as the key, so a successful parse is stored in the
                // resource cache under the URL rather than under cacheKey. Both parsers close the
                // stream.
                LottieResult<LottieComposition> result = fileType == FileExtension.ZIP
                        ? CompositionLoader.fromZipStream(new ZipInputStream(stream), fetcher.url)
                        : CompositionLoader.fromStreamSync(stream, fetcher.url);
                // A cached file that fails to parse is ignored, and the network fetch runs as if
                // there were no file.
                if (result.value != null) {
                    fromCache = result.value;
                }
            }
        }
        if (fromCache != null) {
            return new LottieResult<>(fromCache);
        }

        Logger.debug(StringDecoder.decode("") + fetcher.url + StringDecoder.decode(""));
        try {
            return fetcher.fetchResult();
        } catch (IOException e) {
            return new LottieResult<LottieComposition>(e);
        }
    }
}
