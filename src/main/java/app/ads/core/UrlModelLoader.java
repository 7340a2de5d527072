/*
 * Lets a loader registry accept java.net.URL models by wrapping each one in a UrlSpec and
 * delegating to the loader registered for UrlSpec to InputStream. The nested Factory fetches that
 * delegate from the registry once, when it builds the loader.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlModelLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<UrlSpec, InputStream> delegate;

  public UrlModelLoader(ModelLoader<UrlSpec, InputStream> urlLoader) {
    this.delegate = urlLoader;
  }

  @Override
  public boolean handles(@NonNull URL url) {
    // Every URL is accepted here; whether it can actually be loaded is left to the delegate.
    return true;
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull URL model,
      int width,
      int height,
      @NonNull Options options) {
    // Width, height and options pass through to the delegate unchanged.
    Object urlSpec = new UrlSpec(model);
    return delegate.buildLoadData((UrlSpec) urlSpec, width, height, options);
  }

  public static class Factory implements Converter2<URL, InputStream> {
    @NonNull
    @Override
    public ModelLoader<URL, InputStream> transform(ModelLoaderRegistry multiFactory) {
      return new UrlModelLoader(multiFactory.build(UrlSpec.class, InputStream.class));
    }
  }
}
