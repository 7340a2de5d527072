/*
 * Keeps plugin-related files in an app-private directory obtained through getDir, and gives the
 * text, stream, move and delete helpers the loader needs. Text is written and read with one
 * decoded charset. moveFile tries a rename, falls back to copyStream, and can then mark the target
 * read-only through setReadOnlyIfNeeded. updateSdkVersion compares the stored version with
 * SDKStatus.getSDKVersion(); when they differ, it rewrites the version file and then calls
 * cleanOldPlugins.
 */
package com.qq.e.comm.managers.plugin;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class PluginFileUtils {
  
  /**
   * Both names are resolved once, when the class loads; every getter and cleanup below builds its
   * paths from them.
   */
  public static String dirName = DirNameResolver.resolve(StringDecoder.decode(""));
  public static String backupDirName = DirNameResolver.resolve(StringDecoder.decode(""));
  public static String getFileName() {
    return StringDecoder.decode("");
  }

  public static File getVersionFile(Context context) {
    // getDir creates the directory if it is missing, so the returned File always has an existing
    // parent.
    return new File(context.getDir(dirName, Context.MODE_PRIVATE), StringDecoder.decode(""));
  }

  public static File getPluginFile(Context context) {
    return new File(context.getDir(dirName, Context.MODE_PRIVATE), StringDecoder.decode(""));
  }

  public static File getSignatureFile(Context context) {
    return new File(context.getDir(dirName, Context.MODE_PRIVATE), StringDecoder.decode(""));
  }

  public static File getLockFile(Context context) {
    return new File(context.getDir(dirName, Context.MODE_PRIVATE), StringDecoder.decode(""));
  }

  public static void writeFile(String content, File file) throws IOException {
    if (file == null) {
      throw new IOException(StringDecoder.decode(""));
    }
    // The parent is created before opening the stream; the mkdirs result is ignored, so a failure
    // only shows as the IOException from FileOutputStream.
    if (file.getParentFile() != null && !file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    OutputStreamWriter writer = null;
    try {
      // FileOutputStream truncates an existing file, so the new content replaces the old text
      // entirely; the writer is closed in finally even when write throws.
      writer = new OutputStreamWriter(new FileOutputStream(file), StringDecoder.decode(""));
      writer.write(content);
    } finally {
      PluginFileUtils.closeQuietly(writer);
    }
  }

  /**
   * Past the null check, the finally block closes both streams on every path, including the early
   * return after a failed mkdirs, so the caller gives up ownership of the input stream.
   */
  public static boolean copyStream(InputStream is, File tempOutFile) throws IOException {
    if (is == null || tempOutFile == null) {
      return false;
    }
    FileOutputStream os = null;
    boolean copySuccess = false;
    try {
      File outDir = tempOutFile.getParentFile();
      if (outDir != null && !outDir.exists()) {
        if (!outDir.mkdirs()) {
          GDTLogger.e(StringDecoder.decode("") + outDir.getAbsolutePath());
          return false;
        }
      }
      // Restores write permission first, so a target left read-only by setReadOnlyIfNeeded can be
      // overwritten.
      if (!tempOutFile.canWrite()) {
        tempOutFile.setWritable(true);
      }
      os = new FileOutputStream(tempOutFile);
      byte[] buf = new byte[16384];
      int len;
      // Copies in 16 KB chunks until read returns zero or -1.
      while ((len = is.read(buf)) > 0) {
        os.write(buf, 0, len);
      }
      copySuccess = true;
    } catch (Throwable e) {
      GDTLogger.e(StringDecoder.decode(""), e);
      // The failure is logged and rethrown, so callers see the exception instead of a false
      // result.
      throw e;
    } finally {
      PluginFileUtils.closeQuietly(is);
      PluginFileUtils.closeQuietly(os);
    }
    return copySuccess;
  }

  /**
   * Marks the file only when both the device and the app's target SDK are 34 or higher; for
   * example, a device on 33 gets true with no change to the file.
   */
  public static boolean setReadOnlyIfNeeded(File file, Context ctx) {
    if (Build.VERSION.SDK_INT < 34) {
      return true;
    }
    if (ctx != null && ctx.getApplicationInfo() != null && ctx.getApplicationInfo().targetSdkVersion >= 34) {
      return file.setReadOnly();
    }
    return true;
  }

  public static boolean moveFile(File source, File dest, Context ctx, boolean needFileMark) {
    boolean ret = false;
    if (source == null || !source.exists()) {
      return false;
    }
    // A successful rename moves the file with no copying; if it fails, the copy path below runs
    // and leaves the source in place.
    if (source.renameTo(dest)) {
      ret = true;
      if (needFileMark) {
        ret = setReadOnlyIfNeeded(dest, ctx);
      }
      return ret;
    }
    try {
      // copyStream closes this FileInputStream; any exception, including failing to open the
      // source, makes the move return false.
      ret = copyStream(new FileInputStream(source), dest);
      if (needFileMark && ret) {
        ret = setReadOnlyIfNeeded(dest, ctx);
      }
      return ret;
    } catch (Throwable t) {
      return false;
    }
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception e) {

      }
    }
  }

  /**
   * Cleanup is skipped entirely when a marker file exists in the plugin directory; otherwise the
   * backup directory and one subdirectory are emptied but kept, and errors are only logged.
   */
  public static void cleanOldPlugins(Context ctx) {
    try {
      File dir = ctx.getDir(dirName, Context.MODE_PRIVATE);
      if (new File(dir, StringDecoder.decode("")).exists()) {
        return;
      }
      deleteRecursively(ctx.getDir(backupDirName, Context.MODE_PRIVATE), false);
      deleteRecursively(new File(dir, StringDecoder.decode("")), false);
    } catch (Throwable e) {
      GDTLogger.w(e.getMessage(), e);
    }
  }

  /**
   * Null or non-directory input does nothing; nested directories are always removed with their
   * contents, while boolSelf decides only whether the top directory itself is deleted; delete
   * results are ignored.
   */
  public static void deleteRecursively(File file, boolean boolSelf) {
    if (file == null || !file.isDirectory()) {
      return;
    }
    File[] childFiles = file.listFiles();
    if (childFiles == null) {
      return;
    }
    for (File childFile : childFiles) {
      if (childFile.isDirectory()) {
        deleteRecursively(childFile, true);
      } else {
        childFile.delete();
      }
    }

    if (boolSelf) {
      file.delete();
    }
  }

  /**
   * Returns null for a missing file; lines are joined without their line breaks, so "12\n34" reads
   * as "1234" and an empty file gives "".
   */
  public static String readFile(File file) throws IOException {
    BufferedReader reader = null;
    String result = null;
    if (file == null || !file.exists()) {
      return result;
    }
    try {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StringDecoder.decode("")));
      String line;
      StringBuilder sb = new StringBuilder();
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      result = sb.toString();
    } catch (IOException e) {
      throw e;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          GDTLogger.d(StringDecoder.decode(""));
        }
      }
    }
    return result;
  }

  public static void updateSdkVersion(Context context) {
    try {
      File versionFile = new File(context.getDir(dirName, Context.MODE_PRIVATE), StringDecoder.decode(""));
      String oldSdkVersion = readFile(versionFile);
      String newSdkVersion = SDKStatus.getSDKVersion();
      // TextUtils.equals treats two nulls as equal, so a missing version file (null) differs from
      // any non-null SDK version and triggers the rewrite and cleanup.
      if (TextUtils.equals(oldSdkVersion, newSdkVersion)) {
        return;
      }
      writeFile(SDKStatus.getSDKVersion(), versionFile);
      // Runs only after the write succeeds; if writeFile throws, the catch below skips cleanup.
      cleanOldPlugins(context);
    } catch (Throwable e) {
      GDTLogger.w(e.getMessage(), e);
    }
  }
}
