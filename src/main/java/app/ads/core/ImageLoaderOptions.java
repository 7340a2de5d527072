/*
 * Shared no-op progress listener for the image loader; INSTANCE fits wherever a progress listener
 * is required but its updates are not needed.
 */
package app.ads.core;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public final class ImageLoaderOptions implements ImageLoadingProgressListener {

    public static final ImageLoaderOptions INSTANCE = new ImageLoaderOptions();

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }

}
