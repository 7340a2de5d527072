/*
 * Cache key for a decoded, transformed resource: it combines source key, signature, target width
 * and height, an optional transformation, the decoded class and options. equals and hashCode
 * compare all of these except the array pool, and updateDigest feeds the same fields into a
 * MessageDigest for a persistent hash.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class DerivedCacheKey implements Key {
   /**
    * Shared across all keys; caches each decoded class's name bytes with a size limit of 50, so
    * repeated digests skip re-encoding the name.
    */
   public static final SizedLruCache<Class<?>, byte[]> classBytesCache = new SizedLruCache<>(50L);
   /**
    * Lends the 8-byte scratch array for the dimensions; not part of equality or hashing.
    */
   public final ItemCache arrayPool;
   public final int width;
   public final int height;
   public final Class<?> decodedClass;
   public final Key signature;
   public final Key sourceKey;
   public final Options options;
   public final Transformation<?> transformation;

   public DerivedCacheKey(ItemCache arrayPool, Key signature, Key sourceKey, int width, int height, Transformation<?> transformation, Class<?> decodedClass, Options options) {
      this.arrayPool = arrayPool;
      this.signature = signature;
      this.sourceKey = sourceKey;
      this.width = width;
      this.height = height;
      this.transformation = transformation;
      this.decodedClass = decodedClass;
      this.options = options;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof DerivedCacheKey) {
         DerivedCacheKey that = (DerivedCacheKey)other;
         boolean same;
         // Only the transformation is compared null-tolerantly; the other object fields are
         // dereferenced directly and must be non-null.
         if (this.height == that.height && this.width == that.width && BitmapUtils.equalsNullable(this.transformation, that.transformation) && this.decodedClass.equals(that.decodedClass) && this.signature.equals(that.signature) && this.sourceKey.equals(that.sourceKey) && this.options.equals(that.options)) {
            same = true;
         } else {
            same = false;
         }

         result = same;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      int result = this.signature.hashCode() * 31;
      result = ((this.sourceKey.hashCode() + result) * 31 + this.width) * 31 + this.height;
      Transformation<?> transformation = this.transformation;
      // A null transformation contributes nothing, not even the extra multiply by 31.
      if (transformation != null) {
         result = result * 31 + transformation.hashCode();
      }

      result = (this.decodedClass.hashCode() + result * 31) * 31;
      return this.options.hashCode() + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(StringDecoder.decode(""));
      builder.append(this.signature);
      builder.append(StringDecoder.decode(""));
      builder.append(this.sourceKey);
      builder.append(StringDecoder.decode(""));
      StringBuilderUtils.appendIntText(builder, this.width, "");
      StringBuilderUtils.appendIntText(builder, this.height, "");
      builder.append(this.decodedClass);
      builder.append(StringDecoder.decode(""));
      builder.append(this.transformation);
      builder.append('\'');
      builder.append(StringDecoder.decode(""));
      builder.append(this.options);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public void updateDigest(@NonNull MessageDigest digest) {
      byte[] dimensions = this.arrayPool.get(8, byte[].class);
      // ByteBuffer is big-endian, so width 100 and height 200 give bytes 00 00 00 64 00 00 00 C8.
      ByteBuffer.wrap(dimensions).putInt(this.width).putInt(this.height).array();
      // The order of updates fixes the hash: source key, signature, dimensions, transformation,
      // options, then class name. Reordering changes every stored digest.
      this.sourceKey.updateDigest(digest);
      this.signature.updateDigest(digest);
      digest.update(dimensions);
      Key transformation = this.transformation;
      if (transformation != null) {
         transformation.updateDigest(digest);
      }

      this.options.updateDigest(digest);
      byte[] classBytes = classBytesCache.get(this.decodedClass);
      if (classBytes == null) {
         classBytes = this.decodedClass.getName().getBytes(CHARSET);
         classBytesCache.put(this.decodedClass, classBytes);
      }

      digest.update(classBytes);
      // The scratch array goes back to the pool only after the digest has consumed it.
      this.arrayPool.put(dimensions);
   }
}
