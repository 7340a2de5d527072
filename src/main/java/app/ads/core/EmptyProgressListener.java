package app.ads.core;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** An image load progress listener for loads whose progress nobody shows. */
public final class EmptyProgressListener implements ImageLoadingProgressListener {
    public static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
