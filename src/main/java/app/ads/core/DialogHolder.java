/*
 * Shows a small rounded loading indicator as a dialog and takes it down again. The holder keeps
 * the activity, the text to show and the dialog. LoadingDialog builds its whole view in code when
 * it is created, with a spinning icon decoded from iconData and a label taken from message.
 * dismissDialog moves onto the UI thread to hide the dialog, and runs either when called directly
 * or when any message reaches the main-thread handler.
 */
package app.ads.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DialogHolder {

    public String message;
    public Activity activity;
    /**
     * Not created in this class; it must be assigned before dismissDialog can act, because a null
     * dialog is skipped.
     */
    public LoadingDialog dialog;
    public Handler handler;
    public boolean dismissed;

    public DialogHolder(Activity activity, String message) {
        dismissed = false;
        // dispatchMessage is overridden instead of handleMessage, so every message or posted
        // callback sent to this handler runs dismissDialog in place of its own code.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                dismissDialog();
            }
        };
        this.activity = activity;
        this.message = message;
    }

    /**
     * Set once by the static initializer below and read by each LoadingDialog when it decodes its
     * icon.
     */
    public static String iconData;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // This result is the icon source that LoadingDialog.onCreate passes to
        // ResourceBytes.decode.
        iconData = StringDecoder.decode("");
    }

    /////////////////////////////////////////////////////////////////////////////////////            DIALOG HOLDER ====> DISMISS DIALOG          //////////////////////////////////////////////////////////////////////////////////

    public void dismissDialog() {
        Activity activity2 = this.activity;
        // With no activity there is no UI thread to post to, so the call does nothing.
        if (activity2 != null) {
            // Dialog methods must run on the UI thread, so the check and the dismissal are posted
            // there instead of running on whichever thread called.
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = DialogHolder.this.dialog;
                    // Skips a dialog that was never assigned or is already hidden, so repeated
                    // calls do nothing after the first.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        try {
                            // Clearing queued what-1 messages first keeps a delayed message from
                            // reaching the handler later and calling dismissDialog again.
                            DialogHolder.this.handler.removeMessages(1);
                            DialogHolder.this.dialog.dismiss();
                        } catch (Exception e) {
                            // A failing dismiss is logged instead of rethrown, so it cannot escape
                            // into the UI thread's loop.
                            ErrorLogger.logError(e);
                        }
                    }
                }
            });
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////              DIALOG HOLDER ====> LOADING DIALOG          //////////////////////////////////////////////////////////////////////////////////

    public class LoadingDialog extends AlertDialog {

        ////////////////////////////////////////                   LOADING DIALOG -> onCreate               //////////////////////////////////////////////

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            Context context = getContext();
            LinearLayout linearLayout = new LinearLayout(context);
            // The row is 50 dp tall and only as wide as its icon and label; at density 2.0 that
            // height is 100 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dpToPx(context, 50.0f));
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A packed ARGB colour int fills the background, whose corners are rounded by 5 dp.
            gradientDrawable.setColor(-450944201);
            gradientDrawable.setCornerRadius(dpToPx(context, 5.0f));
            linearLayout.setBackgroundDrawable(gradientDrawable);
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(context, 20.0f), dpToPx(context, 20.0f));
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            // Margins of 17, 10, 8 and 10 dp put the icon 17 dp from the left edge and 8 dp from
            // the label. They take density from the holder's activity, and dpToPx falls back to
            // system metrics if that is null.
            layoutParams2.setMargins(dpToPx(DialogHolder.this.activity, 17.0f), dpToPx(DialogHolder.this.activity, 10.0f), dpToPx(DialogHolder.this.activity, 8.0f), dpToPx(DialogHolder.this.activity, 10.0f));
            imageView.setLayoutParams(layoutParams2);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String icon = DialogHolder.iconData;
            InputStream inputStream = null;
            BitmapDrawable decodeStream = null;
            // The labelled block lets the catch leave early with decodeStream still null, skipping
            // the normal close below.
            decoding:
            {
                try {
                    inputStream = new ByteArrayInputStream(ResourceBytes.decode(icon));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bytes are treated as drawn for 480 dpi, and BitmapFactory scales them to
                    // the screen's dpi; a 96 px wide image on a 240 dpi screen comes out 48 px
                    // wide.
                    options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
                    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    decodeStream = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(inputStream, null, options));
                } catch (Throwable th) {
                    try {
                        ErrorLogger.logError(th);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception unused) {
                            }
                        }
                    }
                    break decoding;
                }
                try {
                    inputStream.close();
                } catch (Exception unused) {
                }
            }
            // After a failed decode this sets a null drawable, so the label still shows next to an
            // empty, rotating icon slot.
            imageView.setImageDrawable(decodeStream);
            // Turns from 0 to 359 degrees about the view's own centre and repeats forever at 900
            // ms per turn; the linear interpolator keeps the speed even instead of easing at each
            // loop.
            Animation rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(900L);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnimation);
            TextView textView = new TextView(context);
            // TextUtils.isEmpty covers both a null and a zero-length message, and either one falls
            // back to the decoded default label.
            textView.setText(TextUtils.isEmpty(DialogHolder.this.message) ? StringDecoder.decode("") : DialogHolder.this.message);
            textView.setTextSize(16.0f);
            textView.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER_VERTICAL;
            // A 17 dp right margin mirrors the icon's 17 dp left margin, so the content sits
            // evenly inside the rounded row.
            layoutParams3.setMargins(0, 0, dpToPx(context, 17.0f), 0);
            textView.setLayoutParams(layoutParams3);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            FrameLayout frameLayout = new FrameLayout(context);
            // The wrapping FrameLayout lets the row's centre gravity take effect inside the
            // dialog's content area.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            frameLayout.addView(linearLayout);
            setContentView(frameLayout);
            Window window = getWindow();
            if (window != null) {
                // A fully transparent window background removes the default dialog panel, leaving
                // only the rounded row visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        ////////////////////////////////////////               LOADING DIALOG -> LoadingDialog               //////////////////////////////////////////////
        public LoadingDialog(Context context) {
            super(context);
        }

        ////////////////////////////////////////               LOADING DIALOG -> dpToPx               //////////////////////////////////////////////
        public final int dpToPx(Context context, float f) {
            Resources resources;
            // A null context falls back to system display metrics. The product is truncated, so 17
            // dp at density 2.75 (46.75) becomes 46 px.
            if (context == null) {
                resources = Resources.getSystem();
            } else {
                resources = context.getResources();
            }
            return (int) (f * resources.getDisplayMetrics().density);
        }

    }

}
