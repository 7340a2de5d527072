/*
 * Opens an AssetFileDescriptor for a content Uri through the ContentResolver given to the
 * UriFetcher base class, and closes it again when the caller is done. The caller gets either an
 * open descriptor or a FileNotFoundException, never null.
 */
package app.ads.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link UriFetcher} that obtains an {@link AssetFileDescriptor} for a given {@link Uri}.
 */
public final class AssetFdFetcher extends UriFetcher {

  public AssetFdFetcher(ContentResolver resolver, Uri uri) {
    super(resolver, uri);
  }

  @Override
  public Object loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, StringDecoder.decode(""));
    // openAssetFileDescriptor may return null when the provider has nothing to give, and that case
    // is reported as a missing file.
    if (assetFd == null) {
      throw new FileNotFoundException(LogHelper.appendUri("", new StringBuilder(), uri));
    }
    return assetFd;
  }

  /**
   * The cast assumes data is a descriptor returned by loadResource of this fetcher.
   */
  @Override
  public void close(Object data) throws IOException {
    ((AssetFileDescriptor) data).close();
  }

  @Override
  @NonNull
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

}
