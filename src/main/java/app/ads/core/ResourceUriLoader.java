/*
 * Model loader that turns an Integer Android resource id into a Uri and hands that Uri to a
 * wrapped Uri loader. The Uri is built from a prefix plus the resource's package, type and entry
 * names. An id that cannot be resolved yields null instead of load data. Each nested factory
 * builds one such loader for a target data type. Three of them take the matching Uri loader from
 * the ModelLoaderRegistry; ResourceUriFactory wraps UnitModelLoader.INSTANCE.
 */
package app.ads.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class ResourceUriLoader<Data> implements ModelLoader {
   /**
    * Log tag that is checked with Log.isLoggable before an unresolved resource id is warned about.
    */
   public static final String TAG = StringCodec.decode("");
   public final ModelLoader<Uri, Data> dataLoader;
   public final Resources resources;

   public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> dataLoader) {
      this.resources = resources;
      this.dataLoader = dataLoader;
   }

   @Override
   public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
      // handles accepts every model, so any model that is not an Integer fails here with
      // ClassCastException.
      Integer resourceId = (Integer) model;
      Uri uri;
      try {
         // Builds prefix + package/type/entry; for example, a drawable named icon in package
         // com.example gives the prefix followed by com.example/drawable/icon.
         StringBuilder builder = new StringBuilder();
         builder.append(StringCodec.decode(""));
         builder.append(this.resources.getResourcePackageName(resourceId));
         builder.append('/');
         builder.append(this.resources.getResourceTypeName(resourceId));
         builder.append('/');
         builder.append(this.resources.getResourceEntryName(resourceId));
         uri = Uri.parse(builder.toString());
      } catch (Resources.NotFoundException e) {
         uri = null;
         if (Log.isLoggable(TAG, Log.WARN)) {
            StringBuilder message = new StringBuilder();
            message.append(StringCodec.decode(""));
            message.append(resourceId);
            Log.w(TAG, message.toString(), e);
            uri = null;
         }
      }

      Object result;
      // Only a resolved Uri reaches the wrapped loader, which receives the same size and options.
      if (uri != null) {
         result = this.dataLoader.buildLoadData(uri, width, height, options);
      } else {
         result = null;
      }

      return (ModelLoader.LoadData<Data>) result;
   }

   @Override
   public boolean handles(@NonNull Object model) {
      // Claims every model, so the Integer cast in buildLoadData is the only type check.
      return true;
   }

   /**
    * Each factory wires the loader to the registry's Uri loader for its data type, so an id is
    * first turned into a Uri and then loaded as that type.
    */
   public static final class AssetFileDescriptorFactory implements Converter2<Integer, AssetFileDescriptor> {
      public final Resources resources;

      public AssetFileDescriptorFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      public ModelLoader<Integer, AssetFileDescriptor> transform(ModelLoaderRegistry registry) {
         return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, AssetFileDescriptor.class));
      }
   }

   public static class InputStreamFactory implements Converter2<Integer, InputStream> {
      public final Resources resources;

      public InputStreamFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      @NonNull
      public ModelLoader<Integer, InputStream> transform(ModelLoaderRegistry registry) {
         return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, InputStream.class));
      }
   }

   public static class ParcelFileDescriptorFactory implements Converter2<Integer, ParcelFileDescriptor> {
      public final Resources resources;

      public ParcelFileDescriptorFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      @NonNull
      public ModelLoader<Integer, ParcelFileDescriptor> transform(ModelLoaderRegistry registry) {
         return new ResourceUriLoader<>(this.resources, registry.build(Uri.class, ParcelFileDescriptor.class));
      }
   }

   public static class ResourceUriFactory implements Converter2<Integer, Uri> {
      public final Resources resources;

      public ResourceUriFactory(Resources resources) {
         this.resources = resources;
      }

      @Override
      @NonNull
      public ModelLoader<Integer, Uri> transform(ModelLoaderRegistry registry) {
         // Here the data type is Uri itself, so no registry lookup is made and
         // UnitModelLoader.INSTANCE is wrapped instead.
         return new ResourceUriLoader<>(this.resources, UnitModelLoader.INSTANCE);
      }
   }
}
