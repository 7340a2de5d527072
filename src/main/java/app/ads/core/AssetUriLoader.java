package app.ads.core;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * An {@link AdapterModelLoader} for loading {@link Uri Uris} that point to assets.
 *
 * @param <Data> The type of data that can be obtained for the given asset (for example, an
 *               {@link java.io.InputStream} or an {@link android.os.ParcelFileDescriptor}).
 */
public class AssetUriLoader<Data> implements AdapterModelLoader<Uri, Data> {
  public static final String ASSET_PREFIX =
      StringDecoder.decode("");
  public static final int ASSET_PREFIX_LENGTH;

  static {
    StringDecoder.decode("");
    ASSET_PREFIX_LENGTH = StringDecoder.decode("").length();
  }

  public final AssetManager assetManager;
  public final AssetOpener<Data> assetOpener;

  public AssetUriLoader(
      AssetManager assetManager,
      AssetOpener<Data> assetOpener) {
    this.assetManager = assetManager;
    this.assetOpener = assetOpener;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    String assetPath = uri.toString().substring(ASSET_PREFIX_LENGTH);
    return new LoadData<>(new ModelSource(uri),
        assetOpener.open(assetManager, assetPath));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return StringDecoder.decode("").equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && ASSET_PREFIX.equals(uri.getPathSegments().get(0));
  }

  /** Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptors} from Uris pointing to assets. */
  public static class AssetFileDescriptorFactory implements Converter2<Uri, ParcelFileDescriptor>,
      AssetOpener<ParcelFileDescriptor> {
    public final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher2<ParcelFileDescriptor> open(AssetManager assetManager, String path) {
      return new FileDescriptorFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public AdapterModelLoader<Uri, ParcelFileDescriptor> transform(ModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }
  }

  /** Factory for loading {@link InputStream InputStreams} from Uris pointing to assets. */
  public static class AssetStreamFactory implements Converter2<Uri, InputStream>, AssetOpener<InputStream> {
    public final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher2<InputStream> open(AssetManager assetManager, String path) {
      return new AssetStreamFetcher(assetManager, path);
    }

    @NonNull
    @Override
    public AdapterModelLoader<Uri, InputStream> transform(ModelLoaderRegistry multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }
  }

  /**
   * Opens the given asset as a particular type of data.
   *
   * @param <Data> The type of data that will be used to load the asset (for example, an
   *               {@link java.io.InputStream}).
   */
  public interface AssetOpener<Data> {
    DataFetcher2<Data> open(AssetManager assetManager, String assetPath);
  }
}
