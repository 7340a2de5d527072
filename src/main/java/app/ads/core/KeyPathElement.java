package app.ads.core;

import java.util.List;

/** Content reachable by a KeyPath, whose properties take value callbacks. */
public interface KeyPathElement {
  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

  <T> void addValueCallback(T property, KeyframeValueHolder<T> callback);
}
