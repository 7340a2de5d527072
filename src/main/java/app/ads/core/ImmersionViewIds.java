/*
 * Exposes the immersion bar library's status bar and navigation bar view ids as static final ints,
 * read from that library's R class when this class is first initialized.
 */
package app.ads.core;

import com.gyf.immersionbar.R;

public class ImmersionViewIds {
    public static final int statusBarViewId;
    public static final int navigationBarViewId;
    static {
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        // If any call above throws, class initialization fails, and any later access to either id
        // raises NoClassDefFoundError.
        statusBarViewId = R.id.immersion_status_bar_view;
        navigationBarViewId = R.id.immersion_navigation_bar_view;
    }
}
