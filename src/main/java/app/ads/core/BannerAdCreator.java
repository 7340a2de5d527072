/*
 * Builds a bottom-bar banner ImageView and wires its click behaviour. createView sizes the view
 * from the screen width and a 220 dp default height; any positive requested dimensions override
 * these. It then loads the configured bottom image URL through Universal Image Loader, attaches
 * the click listener and calls onShow before returning the view. Clicks read the current config:
 * when a guide package URL is set, the named package is launched if installed, and a toast is
 * shown otherwise; toastShown separates the first toast from later ones. The click is then
 * reported through onAdClicked.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the bottom banner image view and handles clicks on it.
 */
public final class BannerAdCreator extends BaseAdCreator {

    /**
     * Set after the first toast; later clicks show the second message and log instead. The flag
     * belongs to this creator instance only.
     */
    public boolean toastShown;
    /**
     * Receives onShow when a view is created and onAdClicked when the banner is clicked.
     */
    public final AdAdapter.ShowListener listener;

    public BannerAdCreator(@NotNull AdAdapter.ShowListener listener) {
        super();
        Checks.checkNotNullArgument(listener, StringResolver.resolve(StringDecoder.decode("")));
        this.listener = listener;
    }

    @Override
    @Nullable
    public View createView(@NotNull ViewGroup parent, @NotNull AdDimension context) {
        Checks.checkNotNullArgument(parent, StringResolver.resolve(StringDecoder.decode("")));
        Checks.checkNotNullArgument(context, StringResolver.resolve(StringDecoder.decode("")));
        // Filled from the default display below; its widthPixels value is the default banner
        // width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Context appContext = CurrentActivityHolder.getContext();
        // The window service is looked up on the current activity's context, not the parent's.
        // Without that context the method throws instead of returning a view.
        Object object = appContext != null ? appContext.getSystemService(StringResolver.resolve(StringDecoder.decode(""))) : null;
        if (object == null) {
            throw new NullableCastException(StringResolver.resolve(StringDecoder.decode("")));
        } else {
            ((WindowManager) object).getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            Context context2 = parent.getContext();
            Checks.checkState(context2, StringResolver.resolve(StringDecoder.decode("")));
            // Default height of 220 dp, replaced below when the requested height is positive.
            int height = DensityUtil.dpToPx(context2, 220.0F);
            // The AdDimension values are in dp, and zero or negative values keep the defaults. A 0
            // x 150 request therefore gives full screen width and a 150 dp height.
            int widthDp = context.width;
            int heightDp = context.height;
            if (widthDp > 0) {
                Context context3 = parent.getContext();
                Checks.checkState(context3, StringResolver.resolve(StringDecoder.decode("")));
                width = DensityUtil.dpToPx(context3, (float) widthDp);
            }

            if (heightDp > 0) {
                Context context4 = parent.getContext();
                Checks.checkState(context4, StringResolver.resolve(StringDecoder.decode("")));
                height = DensityUtil.dpToPx(context4, (float) heightDp);
            }

            BaseAdConfig adConfig2 = AdConfigProvider.getCurrentConfig();
            BaseAdConfig.BottomBarConfig bottomInflate = adConfig2 == null ? null : adConfig2.bottomBean;
            // A missing config or bottom-bar section yields an empty URL. That skips the image
            // load but still returns a blank, clickable view.
            String imgUrl = bottomInflate == null ? "" : bottomInflate.nativeBottomImgUrl;
            DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")) + imgUrl + StringResolver.resolve(StringDecoder.decode("")) + width + StringResolver.resolve(StringDecoder.decode("")) + height);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            try {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Context context6 = parent.getContext();
                Checks.checkState(context6, StringResolver.resolve(StringDecoder.decode("")));
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The image loader singleton must be initialised before use; this is done lazily
                // here with default settings built from the parent's context.
                if (!imageLoader.isInited()) {
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context6));
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Images are cached on disk only, with no memory cache. ARGB_4444 stores two
                    // bytes per pixel, and power-of-two subsampling decodes a reduced image.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                            .delayBeforeLoading(0).cacheInMemory(false).cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_4444)
                            .displayer(new SimpleBitmapDisplayer()).handler(new Handler()).build();
                    ImageLoader.getInstance().displayImage(imgUrl, imageView, options,
                            new ImageLoadListener(imgUrl, imageView), EmptyProgressListener.INSTANCE);
                }

                imageView.setOnClickListener(new ViewOnClickListener());
            } catch (Exception e) {
                // Failures while setting up the image or the click listener are only logged; the
                // view is still returned and onShow still fires.
                DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")) + e.getMessage());
            }

            listener.onShow();
            return imageView;
        }
    }

    /**
     * Reads the config at click time, so changes made after the view was built still apply.
     */
    private final class ViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            BannerAdCreator owner = BannerAdCreator.this;
            BaseAdConfig adConfig2 = AdConfigProvider.getCurrentConfig();
            DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")) + adConfig2);
            handled:
            if (adConfig2 != null) {
                BaseAdConfig.BottomBarConfig bottomBean = adConfig2.bottomBean;
                // Without a guide package URL there is neither a launch nor a toast; the click is
                // only reported.
                if (bottomBean != null && !TextUtils.isEmpty(bottomBean.nativeGuidePackageUrl)) {
                    String packageName = bottomBean.nativeGuidePackageName;
                    if (!TextUtils.isEmpty(packageName) && packageName != null) {
                        Context appContext = AppGlobals.context;
                        Checks.checkState(appContext, StringResolver.resolve(StringDecoder.decode("")));
                        boolean installed = false;
                        try {
                            // Scans every installed package for an exact name match. A lookup
                            // failure leaves installed false, which leads to the toast path.
                            List<PackageInfo> installedPackages = appContext.getPackageManager().getInstalledPackages(0);
                            Checks.checkState(installedPackages, StringResolver.resolve(StringDecoder.decode("")));
                            int size = installedPackages.size();
                            for (int i = 0; i < size; i++) {
                                if (Checks.areEqual(packageName, installedPackages.get(i).packageName)) {
                                    installed = true;
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                        if (installed) {
                            // The guided app is already installed: open it instead of showing a toast
                            try {
                                // Any exception from starting the activity is swallowed. Control
                                // then jumps past the toast block either way.
                                appContext.startActivity(appContext.getPackageManager().getLaunchIntentForPackage(packageName));
                            } catch (Exception e) {
                                // launch failures are ignored
                            }
                            break handled;
                        }
                    }
                    // Reached when the package name is empty or the package is not installed. The
                    // first such click shows one message and sets the flag; later clicks show the
                    // other message.
                    if (!owner.toastShown) {
                        Toast.makeText(AppGlobals.context, StringResolver.resolve(StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
                        owner.toastShown = true;
                    } else {
                        Toast.makeText(AppGlobals.context, StringResolver.resolve(StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
                        DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")));
                    }
                }
            }

            // Reached on every path through the handler, including the launch case and the case
            // with no config.
            owner.listener.onAdClicked();
        }
    }
}
