/*
 * Downloads an image in the background and puts it on an ImageView. doInBackground fetches the
 * first URL argument and decodes the body into a Bitmap. onPostExecute then applies the bitmap if
 * the view can still be reached.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {

    /**
     * A soft reference, so the pending task does not keep the view alive. It may be cleared by the
     * time the result arrives.
     */
    public SoftReference<ImageView> imageViewRef;

    public ImageDownloadTask(ImageView imageView) {
        this.imageViewRef = new SoftReference<>(imageView);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        String url = ((String[]) objArr)[0];
        Bitmap decodeStream = null;
        if (url != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(StringDecoder.decode(""));
                conn.connect();
                // Only an HTTP 200 response is decoded. Any other status, or any thrown error,
                // yields null, and onPostExecute logs that instead of setting an image.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    decodeStream = BitmapFactory.decodeStream(conn.getInputStream());
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return decodeStream;
    }

    @Override
    public void onPostExecute(Object bitmapObj) {
        Bitmap bitmap = (Bitmap) bitmapObj;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            if (this.imageViewRef.get() != null) {
                this.imageViewRef.get().setImageBitmap(bitmap);
            }
        } else {
            MediationApiLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }

}
