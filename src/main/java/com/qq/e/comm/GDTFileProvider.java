/*
 * Serves this app's files to other apps through URIs built by getUriForFile, without exporting the
 * provider itself. attachInfo loads a RootPathStrategy from the provider's XML meta-data, once per
 * authority. In that XML, each tag chooses a base directory, an optional path is appended, and the
 * canonical result is stored under the tag's name attribute. getUriForFile maps a file to a URI by
 * its longest matching root. query, getType, delete and openFile map a URI back to a file and
 * refuse paths that leave their root. Parsed strategies are cached in the static providerCache,
 * which all instances share.
 */
package com.qq.e.comm;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GDTFileProvider extends ContentProvider {

  /**
   * Columns that query uses when the caller passes no projection.
   */
  public static final String[] defaultProjection =
      new String[] {StringDecoder.decrypt(""), StringDecoder.decrypt("")};


  @Override
  public boolean onCreate() {
    return true;
  }

  /**
   * Rejects a provider that is exported or lacks URI permission grants, so other apps reach files
   * only through granted URIs. The strategy is built here, before any query or open can use it.
   */
  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
    if (info.exported) {
      throw new SecurityException(StringDecoder.decrypt(""));
    }
    if (!info.grantUriPermissions) {
      throw new SecurityException(StringDecoder.decrypt(""));
    }
    strategy = getPathStrategy(context, info.authority);
  }

  /**
   * Builds roots from the XML meta-data attached to the provider for this authority. It throws
   * IllegalArgumentException when no such XML exists, when an entry with a known tag has no name,
   * or when a path cannot be canonicalized. Unknown tags are skipped, and a repeated name keeps
   * the last entry.
   */
  public static PathStrategy parsePathStrategy(Context context, String authority)
      throws IOException, XmlPullParserException {

    final RootPathStrategy strat = new RootPathStrategy(authority);
    final ProviderInfo info = context.getPackageManager()
        .resolveContentProvider(authority, PackageManager.GET_META_DATA);
    final XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(),
        StringDecoder.decrypt(""));
    if (in == null) {
      throw new IllegalArgumentException(StringDecoder.decrypt(""));
    }

    int type;
    while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
      if (type == XmlPullParser.START_TAG) {
        final String tag = in.getName();

        final String name = in.getAttributeValue(null, StringDecoder.decrypt(""));
        final String path = in.getAttributeValue(null, StringDecoder.decrypt(""));

        File target = null;
        if (StringDecoder.decrypt("").equals(tag)) {
          target = rootDir;
        } else if (StringDecoder.decrypt("").equals(tag)) {
          target = context.getFilesDir();
        } else if (StringDecoder.decrypt("").equals(tag)) {
          target = context.getCacheDir();
        } else if (StringDecoder.decrypt("").equals(tag)) {
          target = Environment.getExternalStorageDirectory();
        } else if (StringDecoder.decrypt("").equals(tag)) {
          File[] externalFilesDirs = context.getExternalFilesDirs(null);
          // The array may be empty, or its first element may be null when storage is unavailable;
          // in either case target stays null and the entry is skipped instead of failing.
          target = externalFilesDirs.length > 0 ? externalFilesDirs[0] : null;
        } else if (StringDecoder.decrypt("").equals(tag)) {
          File[] externalCacheDirs = getExternalCacheDirs(context);
          target = externalCacheDirs.length > 0 ? externalCacheDirs[0] : null;
        } else if (StringDecoder.decrypt("").equals(tag)) {
          File[] externalMediaDirs = context.getExternalMediaDirs();
          target = externalMediaDirs.length > 0 ? externalMediaDirs[0] : null;
        }

        if (target != null) {
          // A one-element loop appends path when present, for example files dir plus images gives
          // files/images; with no path, the base directory itself becomes the root.
          for (String segment : new String[] {path}) {
            if (segment != null) {
              target = new File(target, segment);
            }
          }
          if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(
                StringDecoder.decrypt(""));
          }

          try {
            // Canonical form resolves links and dot segments, so toUri and toFile compare against
            // the same path strings.
            target = target.getCanonicalFile();
          } catch (IOException e) {
            throw new IllegalArgumentException(
                StringDecoder.decrypt("") + target, e);
          }

          strat.roots.put(name, target);
        }
      }
    }

    in.close();
    return strat;
  }

  /**
   * Synchronizes on providerCache so that concurrent calls parse each authority only once. A parse
   * error is rethrown as IllegalArgumentException and nothing is cached, so the next call parses
   * again.
   */
  public static PathStrategy getPathStrategy(Context context, String authority) {
    PathStrategy strat;
    synchronized (providerCache) {
      strat = providerCache.get(authority);
      if (strat == null) {
        try {
          strat = parsePathStrategy(context, authority);
        } catch (IOException e) {
          throw new IllegalArgumentException(
              StringDecoder.decrypt(""), e);
        } catch (XmlPullParserException e) {
          throw new IllegalArgumentException(
              StringDecoder.decrypt(""), e);
        }
        providerCache.put(authority, strat);
      }
    }
    return strat;
  }

  public static File[] getExternalCacheDirs(Context context) {
    return context.getExternalCacheDirs();
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // toFile throws for an unknown root or a path that escapes it, so such files are never
    // described.
    final File file = strategy.toFile(uri);

    if (projection == null) {
      projection = defaultProjection;
    }
    String[] cols = new String[projection.length];
    Object[] values = new Object[projection.length];

    // Only the two recognized column names produce output; i counts them and the arrays are
    // trimmed to i. Example: a projection of three names with one unknown yields a cursor with two
    // columns and one row.
    int i = 0;
    for (String col : projection) {
      if (StringDecoder.decrypt("").equals(col)) {
        cols[i] = StringDecoder.decrypt("");
        values[i++] = file.getName();
      } else if (StringDecoder.decrypt("").equals(col)) {
        cols[i] = StringDecoder.decrypt("");
        values[i++] = file.length();
      }
    }

    String[] resultCols = new String[i];
    System.arraycopy(cols, 0, resultCols, 0, i);
    Object[] resultValues = new Object[i];
    System.arraycopy(values, 0, resultValues, 0, i);

    final MatrixCursor cursor = new MatrixCursor(resultCols, 1);
    cursor.addRow(resultValues);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    final File file = strategy.toFile(uri);

    // Takes the text after the last dot, for example pdf from report.pdf; a name without a dot, or
    // an extension MimeTypeMap does not know, gets a fixed default type.
    final int lastDot = file.getName().lastIndexOf('.');
    if (lastDot >= 0) {
      final String extension = file.getName().substring(lastDot + 1);
      final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      if (mimeType != null) {
        return mimeType;
      }
    }

    return StringDecoder.decrypt("");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException(
        StringDecoder.decrypt(""));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    final File file = strategy.toFile(uri);
    // Returns 1 when the file was deleted and 0 otherwise; the selection arguments are ignored.
    return file.delete() ? 1 : 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException(
        StringDecoder.decrypt(""));
  }


  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    final File file = strategy.toFile(uri);

    // Maps the mode string to ParcelFileDescriptor flags, where the second branch accepts two
    // spellings that both create and truncate; an unknown mode throws IllegalArgumentException.
    final int fileMode;
    if (StringDecoder.decrypt("").equals(mode)) {
      fileMode = ParcelFileDescriptor.MODE_READ_ONLY;
    } else if (StringDecoder.decrypt("").equals(mode) || StringDecoder.decrypt("").equals(mode)) {
      fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY
          | ParcelFileDescriptor.MODE_CREATE
          | ParcelFileDescriptor.MODE_TRUNCATE;
    } else if (StringDecoder.decrypt("").equals(mode)) {
      fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY
          | ParcelFileDescriptor.MODE_CREATE
          | ParcelFileDescriptor.MODE_APPEND;
    } else if (StringDecoder.decrypt("").equals(mode)) {
      fileMode = ParcelFileDescriptor.MODE_READ_WRITE
          | ParcelFileDescriptor.MODE_CREATE;
    } else if (StringDecoder.decrypt("").equals(mode)) {
      fileMode = ParcelFileDescriptor.MODE_READ_WRITE
          | ParcelFileDescriptor.MODE_CREATE
          | ParcelFileDescriptor.MODE_TRUNCATE;
    } else {
      throw new IllegalArgumentException(
          StringBuilderUtils.concat("", new StringBuilder(), mode));
    }
    return ParcelFileDescriptor.open(file, fileMode);
  }


  public interface PathStrategy {
    public Uri toUri(File file);

    public File toFile(Uri uri);
  }


  public static class RootPathStrategy implements PathStrategy {
    /**
     * Maps each root name to its canonical directory; only parsePathStrategy fills it.
     */
    public final HashMap<String, File> roots = new HashMap<String, File>();
    public final String authority;

    public RootPathStrategy(String authority) {
      this.authority = authority;
    }

    /**
     * Picks the root that contains the file's canonical path, choosing the longest one so that a
     * nested root wins over its parent. The remainder after the root is then appended to the
     * encoded root name. Example: with roots a=/data/x and b=/data/x/y, the file /data/x/y/z.apk
     * gives the path b/z.apk.
     */
    @Override
    public Uri toUri(File file) {
      String path;
      try {
        path = file.getCanonicalPath();
      } catch (IOException e) {
        throw new IllegalArgumentException(
            StringDecoder.decrypt("")
                + file);
      }
      Map.Entry<String, File> entry = null;
      for (Map.Entry<String, File> possibleEntry : roots.entrySet()) {
        final String rootPath = possibleEntry.getValue().getPath();
        if (isUnder(path, rootPath) && (entry == null || rootPath.length() > entry.getValue().getPath().length())) {
          entry = possibleEntry;
        }
      }
      if (entry == null) {
        throw new IllegalArgumentException(
            StringBuilderUtils.concat("", new StringBuilder(), path));
      }
      String entryPath = entry.getValue().getPath();
      // 根路径不以分隔符结尾时，多去掉一个分隔符
      if (entryPath.endsWith(StringDecoder.decrypt(""))) {
        path = path.substring(entryPath.length());
      } else {
        path = path.substring(entryPath.length() + 1);
      }
      path = Uri.encode(entry.getKey()) + '/' + Uri.encode(path, StringDecoder.decrypt(""));
      return new Uri.Builder().scheme(StringDecoder.decrypt("")).authority(authority).encodedPath(path)
          .build();
    }

    @Override
    public File toFile(Uri uri) {
      // Expects an encoded path of the form /name/rest, where the first segment selects the root
      // and the rest is decoded as the sub path. With no second slash, indexOf returns -1 and
      // substring throws.
      final String path = uri.getEncodedPath();
      final int splitIndex = path.indexOf('/', 1);
      final String tag = Uri.decode(path.substring(1, splitIndex));
      final String subPath = Uri.decode(path.substring(splitIndex + 1));

      final File root = roots.get(tag);
      if (root == null) {
        throw new IllegalArgumentException(
            StringBuilderUtils.concat("", new StringBuilder(), uri));
      }

      File file = new File(root, subPath);
      try {
        file = file.getCanonicalFile();
      } catch (IOException e) {
        throw new IllegalArgumentException(
            StringDecoder.decrypt("") + file);
      }

      // Checking after canonicalization catches sub paths containing .. that resolve outside the
      // root, and such a URI throws SecurityException.
      if (!isUnder(file.getPath(), root.getPath())) {
        throw new SecurityException(StringDecoder.decrypt(""));
      }

      return file;
    }

    /**
     * The separator is added before the prefix test so that /data/xy is not counted as under
     * /data/x; a path equal to the root counts as under it.
     */
    public static boolean isUnder(String path, String rootPath) {
      return path.equals(rootPath) || path.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator);
    }
  }

  /**
   * Shared by all instances and guarded by its own monitor in getPathStrategy.
   */
  public static HashMap<String, PathStrategy> providerCache =
      new HashMap<String, PathStrategy>();

  /**
   * Base directory for the tag that maps to the file-system root.
   */
  public static final File rootDir = new File(File.separator);
  /**
   * Set in attachInfo, and every URI method relies on it.
   */
  public PathStrategy strategy;

  /**
   * The name argument is used as the provider authority. Any failure, including an unknown
   * authority or a file outside every root, returns Uri.EMPTY instead of throwing.
   */
  public static Uri getUriForFile(Context context, String name, File file) {
    Uri rst = Uri.EMPTY;
    try {
      PathStrategy pathStrategy = getPathStrategy(context, name);
      rst = pathStrategy.toUri(file);
    } catch (Throwable e) {
      rst = Uri.EMPTY;
    }
    return rst;
  }
}
