package app.ads.core;

/** Options for ImageCompressor (the app passes none). */
public class ImageCompressorBuilder {
}
