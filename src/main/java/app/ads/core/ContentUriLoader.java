/*
 * Model loader that turns an accepted Uri into a LoadData keyed by a ModelSource of the Uri, with
 * its fetcher taken from LocalUriFetcher.createImageThumbLoader. ContentUriFactory builds it for
 * the registry from a Context, and the loader keeps only that context's application context.
 */
package app.ads.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class ContentUriLoader implements AdapterModelLoader<Uri, InputStream> {

  public final Context context;

  public ContentUriLoader(Context context) {
    // Holding the application context keeps the loader from retaining a caller's shorter-lived
    // context, such as an activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
    final LoadData<InputStream> data;
    // Only sizes accepted by AdUtils.isValidSize get a load; any other size returns null instead
    // of a LoadData.
    if (AdUtils.isValidSize(width, height)) {
      data = new LoadData<>(new ModelSource(uri),
           LocalUriFetcher.createImageThumbLoader(context, uri));

    } else {
      data = null;
    }
    return data;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // The Uri must pass AdUtils.isMarketUri, and it is rejected when its path segments contain one
    // particular decoded segment.
    return AdUtils.isMarketUri(model) && !model.getPathSegments().contains(StringDecoder.decode(""));
  }

  /**
   * Creates {@link ContentUriLoader} instances.
   */
  public static class ContentUriFactory implements Converter2<Uri, InputStream> {
    public final Context context;

    public ContentUriFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public AdapterModelLoader<Uri, InputStream> transform(ModelLoaderRegistry multiFactory) {
      return new ContentUriLoader(context);
    }
  }
}
