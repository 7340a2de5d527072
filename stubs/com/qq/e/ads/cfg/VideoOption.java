/*
 * Keeps only autoplay mute and policy, fewer options than GDT offers.
 */
package com.qq.e.ads.cfg;

// Stand-in for the GDT video options (com.qq.e.ads.cfg.VideoOption).
public class VideoOption {
    public boolean autoPlayMuted = true;
    public int autoPlayPolicy;
    public static class Builder {
        private final VideoOption o = new VideoOption();
        public Builder setAutoPlayMuted(boolean v) { o.autoPlayMuted = v; return this; }
        public Builder setAutoPlayPolicy(int v) { o.autoPlayPolicy = v; return this; }
        public VideoOption build() { return o; }
    }
}
