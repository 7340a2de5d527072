/*
 * DiskCache that stores nothing: put ignores its writer and get always returns null, so every
 * lookup misses.
 */
package app.ads.core;

import java.io.File;

public class NullDiskCache implements DiskCache {

  @Override
  public void put(Key key, DiskCache.Writer writer) {
    // Do nothing.
  }

  @Override
  public File get(Key key) {
    return null;
  }
}
