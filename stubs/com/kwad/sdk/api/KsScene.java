/*
 * The builder fills one scene, and build returns that same object each time.
 */
package com.kwad.sdk.api;

// Stand-in for the Kuaishou SDK ad request description (com.kwad.sdk.api.KsScene).
public class KsScene {
    public final long posId;
    public int adNum = 1;
    public int width;
    public int height;

    KsScene(long posId) { this.posId = posId; }

    public static class Builder {
        private final KsScene scene;
        public Builder(long posId) { scene = new KsScene(posId); }
        public Builder adNum(int n) { scene.adNum = n; return this; }
        public Builder width(int w) { scene.width = w; return this; }
        public Builder height(int h) { scene.height = h; return this; }
        public KsScene build() { return scene; }
    }
}
