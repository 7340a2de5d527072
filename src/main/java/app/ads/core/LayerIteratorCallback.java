/*
 * Callback given a list iterator over active content layers.
 */
package app.ads.core;

import java.util.ListIterator;

/**
 * 图层迭代回调。
 */
public interface LayerIteratorCallback {

    void apply(ListIterator<Content> activeLayersIt);

}
