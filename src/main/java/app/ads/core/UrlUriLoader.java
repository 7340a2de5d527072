/*
 * Adapts a Uri model to a loader keyed by UrlSpec. When the Uri's scheme is in a fixed set, the
 * Uri becomes a UrlSpec of its string form and the delegate builds the load. The factory takes
 * that delegate from the registry's UrlSpec-to-InputStream loader.
 */
package app.ads.core;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UrlUriLoader<Data> implements ModelLoader {
   public static final Set<String> SUPPORTED_SCHEMES;
   public final ModelLoader<UrlSpec, Data> delegate;

   static {
      // Decoded once at class load into an unmodifiable set, so handles only tests membership.
      SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{StringDecoder.decode(""), StringDecoder.decode("")})));
   }

   public UrlUriLoader(ModelLoader<UrlSpec, Data> delegate) {
      this.delegate = delegate;
   }

   @Override
   public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
      Uri uri = (Uri) model;
      // Only the string form is kept; width, height and options pass to the delegate unchanged.
      UrlSpec url = new UrlSpec(uri.toString());
      return this.delegate.buildLoadData(url, width, height, options);
   }

   @Override
   public boolean handles(@NonNull Object model) {
      Uri uri = (Uri) model;
      return SUPPORTED_SCHEMES.contains(uri.getScheme());
   }

   public static class UriLoaderFactory implements Converter2<Uri, InputStream> {
      @Override
      @NonNull
      public ModelLoader<Uri, InputStream> transform(ModelLoaderRegistry registry) {
         return new UrlUriLoader<>(registry.build(UrlSpec.class, InputStream.class));
      }
   }
}
