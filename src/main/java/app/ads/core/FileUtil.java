package app.ads.core;

import java.io.File;

public final class FileUtil {
  public static boolean ensureDir(String dir) {
    boolean blank = true;

    File file = null;

    if (dir != null) {
      for (int i = 0, length = dir.length(); i < length; ++i) {
        if (!Character.isWhitespace(dir.charAt(i))) {
          blank = false; break;
        }
      }
    }

    if (!blank) {
      file = new File(dir);
    }

    return ensureDir(file);
  }

  public static boolean ensureDir(File dir) {
    return dir != null && (dir.exists() ?
        dir.isDirectory() : dir.mkdirs());
  }

  static {
    System.getProperty(StringDecoder.decode(""));
  }
}
