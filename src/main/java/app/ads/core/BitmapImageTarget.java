package app.ads.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A target that shows a Bitmap resource in an ImageView.
 */
public class BitmapImageTarget extends ViewTarget {

    public BitmapImageTarget(ImageView target) {
        super(target);
    }

    @Override
    public void setResource(Object resource) {
        ImageView imageView = (ImageView) view;
        Bitmap bitmap = (Bitmap) resource;
        imageView.setImageBitmap(bitmap);
    }

}
