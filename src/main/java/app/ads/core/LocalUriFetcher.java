/*
 * Finds the stored thumbnail file for an image or video URI with a MediaStore query, opens that
 * file through a ContentResolver, and wraps the stream with an orientation read from the original
 * URI. The factory methods build a ThumbnailRequest that holds the query, header parsers, array
 * pool and resolver, and pair it with the URI. loadData calls openStream and keeps the result so
 * that cleanup can close it later.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stored thumbnail of an image or video URI through a {@link ContentResolver}, wrapped
 * with its orientation when one can be read.
 */
public class LocalUriFetcher implements DataFetcher<InputStream> {
  public static final String TAG = StringDecoder.decode("");
  public final Uri uri;
  public final ThumbnailRequest loaderParams;

  public static LocalUriFetcher createVideoThumbLoader(Context context, Uri uri) {
    ContentResolver contentResolver = context.getContentResolver();
    return create(context, uri, new VideoThumbnailQuery(contentResolver));
  }

  public static LocalUriFetcher createImageThumbLoader(Context context, Uri uri) {
    ContentResolver contentResolver = context.getContentResolver();
    return create(context, uri, new ImageThumbnailQuery(contentResolver));
  }

  /**
   * Both factory methods end here. The array pool and header parsers come from Glide.get(context),
   * and the one resolver serves both the thumbnail file and the orientation read.
   */
  public static LocalUriFetcher create(Context context, Uri uri, ThumbnailQuery query) {
    ItemCache arrayPool = Glide.get(context).arrayPool;
    ContentResolver contentResolver = context.getContentResolver();
    ThumbnailRequest thumbLoaderParams =
        new ThumbnailRequest(Glide.get(context).registry.getHeaderParsers(), query, arrayPool, contentResolver);
    return new LocalUriFetcher(uri, thumbLoaderParams);
  }

  /**
   * Set only after openStream returns, so cleanup has nothing to close if opening threw. It stays
   * null when no thumbnail was found.
   */
  public InputStream stream;

  @VisibleForTesting
  public LocalUriFetcher(Uri uri, ThumbnailRequest loaderParams) {
    this.uri = uri;
    this.loaderParams = loaderParams;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
    try {
      InputStream localInputStream = openStream();
      stream = localInputStream;
      callback.onDataReady(localInputStream);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringDecoder.decode(""), e);
      }
      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    // Guards the case where loadData failed or found no thumbnail.
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  @NonNull
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  @NonNull
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  public final InputStream openStream() throws FileNotFoundException {
    ThumbnailRequest opener = loaderParams;
    Cursor cursor = opener.query.query(uri);
    String path = null;
    try {
      // The first column of the first row is read as a file path. A null cursor or an empty result
      // leaves path null.
      if (cursor != null && cursor.moveToFirst()) {
        path = cursor.getString(0);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    InputStream inputStream = null;
    // isEmpty is true for both null and a zero-length path, so neither is turned into a File.
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      // Only an existing, non-empty thumbnail file is opened.
      if (file.exists() && 0L < file.length()) {
        Uri thumbnailUri = Uri.fromFile(file);
        // A NullPointerException from the resolver is rethrown as FileNotFoundException naming
        // both URIs, so loadData reports it through onLoadFailed.
        try {
          inputStream = opener.contentResolver.openInputStream(thumbnailUri);
        } catch (NullPointerException e) {
          throw (FileNotFoundException)
              new FileNotFoundException(
                      StringDecoder.decode("") + uri + StringDecoder.decode("") + thumbnailUri)
                  .initCause(e);
        }
      }
    }

    // The orientation is read from the original URI; -1 means it is unknown.
    int orientation = -1;
    // The header is read only when a thumbnail stream was opened, so a null result is returned
    // without touching the original URI.
    if (inputStream != null) {
      InputStream headerStream = null;
      try {
        headerStream = opener.contentResolver.openInputStream(uri);
        orientation = LossReasonMapper.getOrientation(opener.parsers, headerStream, opener.arrayPool);
      } catch (IOException | NullPointerException e) {
        if (Log.isLoggable(ThumbnailRequest.TAG, Log.DEBUG)) {
          Log.d(ThumbnailRequest.TAG, StringDecoder.decode("") + uri, e);
        }
      } finally {
        if (headerStream != null) {
          try {
            headerStream.close();
          } catch (IOException e) {
            // Ignored.
          }
        }
      }
    }
    // For example, an orientation of 6 returns an OrientedInputStream around the thumbnail, while
    // -1 returns the plain stream, which may be null.
    return orientation != -1 ? new OrientedInputStream(inputStream, orientation) : inputStream;
  }

  /**
   * Queries the external image thumbnails table with the selection in TAG, using the URI's last
   * path segment as its only argument.
   */
  public static class ImageThumbnailQuery implements ThumbnailQuery {
    public static final String[] projection = { StringDecoder.decode("") };
    public static final String TAG = StringDecoder.decode("");
    public final ContentResolver resolver;

    public ImageThumbnailQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      String imagePath = uri.getLastPathSegment();
      return resolver.query(
          MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
          projection,
          TAG,
          new String[] {
            imagePath,
          },
          null /*sortOrder*/);
    }
  }

  /**
   * Works like ImageThumbnailQuery but queries the external video thumbnails table.
   */
  public static class VideoThumbnailQuery implements ThumbnailQuery {
    public static final String[] projection = { StringDecoder.decode("") };
    public static final String TAG = StringDecoder.decode("");
    public final ContentResolver resolver;

    public VideoThumbnailQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      String videoPath = uri.getLastPathSegment();
      return resolver.query(
          MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
          projection,
          TAG,
          new String[] {videoPath},
          null /*sortOrder*/);
    }
  }
}
