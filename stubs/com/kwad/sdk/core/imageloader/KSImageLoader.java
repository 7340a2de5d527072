// Stand-in for the Kuaishou SDK's image loader: shows the placeholder, then loads the url into the view as a
// circle through Universal Image Loader (initialised with its defaults on first use); or loads a plain image for an ad.
package com.kwad.sdk.core.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KSImageLoader {
    public static void loadCircleIcon(ImageView imageView, String url, Drawable placeHolder) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = loader(imageView);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeHolder)
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(placeHolder)
                .displayer(new CircleBitmapDisplayer())
                .build();
        loader.displayImage(url, imageView, options);
    }

    public static void loadImage(ImageView imageView, String url, AdTemplate adTemplate) {
        if (imageView == null) {
            return;
        }
        loader(imageView).displayImage(url, imageView);
    }

    private static ImageLoader loader(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        return loader;
    }
}
