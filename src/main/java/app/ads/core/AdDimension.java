/*
 * Holds the layout id and the child view ids a native ad is bound with, filled in from a Builder.
 */
package app.ads.core;

/** The size and view ids a native ad is laid out with (layoutId is the ad view's layout). */
public class AdDimension {
    public final int layoutId;
    public int mediaViewId, iconViewId, choicesViewId, titleViewId, subtitleViewId, callToActionTextId, callToActionViewId, markViewId;
    /**
     * The Builder does not set width and height, so they stay -1 unless they are assigned later.
     */
    public int width = -1;
    public int height = -1;

    public AdDimension(Builder builder) {
        this.layoutId = builder.layoutId;
        this.mediaViewId = builder.mediaViewId;
        this.iconViewId = builder.iconViewId;
        this.choicesViewId = builder.choicesViewId;
        this.titleViewId = builder.titleViewId;
        this.subtitleViewId = builder.subtitleViewId;
        this.callToActionTextId = builder.callToActionTextId;
        this.callToActionViewId = builder.callToActionViewId;
        this.markViewId = builder.markViewId;
    }

    /**
     * The Builder takes the required layout id in its constructor; its view id fields are set
     * directly and stay 0 when left unset.
     */
    public static class Builder {
        public final int layoutId;
        public int mediaViewId, iconViewId, choicesViewId, titleViewId, subtitleViewId, callToActionTextId, callToActionViewId, markViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
