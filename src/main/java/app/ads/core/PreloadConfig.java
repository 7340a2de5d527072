package app.ads.core;

/** A slot of the server ad config as a request sees it (the slot id and its preload settings). */
public class PreloadConfig extends AdConfig.PreloadConfig {
}
