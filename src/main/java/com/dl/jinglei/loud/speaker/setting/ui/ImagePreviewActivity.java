/*
 * Shows one picture file full-screen, with the file path passed in the starting intent under
 * EXTRA_PATH; any tap closes it.
 */
package com.dl.jinglei.loud.speaker.setting.ui;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows one picked picture full-screen; a tap closes it. */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_PATH = StringDecoder.decode("");

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a start from a context that is not an activity.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // FIT_CENTER scales the whole picture into the view while keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // BitmapFactory.decodeFile returns null for a file it cannot read, which leaves the view
        // blank instead of failing.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH)));
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }
}
