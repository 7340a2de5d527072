package app.ads.core;

/** A loaded ad that shows itself by putting its view into a container. */
public abstract class BaseAdView extends ViewGroupApplier implements AdResult {
}
