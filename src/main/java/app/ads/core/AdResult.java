package app.ads.core;

/** A loaded ad handed to an AdListener. */
public interface AdResult {
}
