/*
 * Turns a Key into a hex digest string. Results are memoised in an LRU cache of size 1000 guarded
 * by its own lock, and MessageDigest instances come from a pool created with a size of 10 so
 * concurrent callers never share one digest.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyHasher {
   public final Pools.Pool<DigestHolder> digestPool = PoolFactories.createPool(10, new PoolFactory<DigestHolder>() {
      @Override
      public DigestHolder create() {
         DigestHolder holder;
         try {
            holder = new DigestHolder(MessageDigest.getInstance(StringDecoder.decode("")));
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
         }

         return holder;
      }
   });
   public final SizedLruCache<Key, String> keyHashCache = new SizedLruCache<>(1000L);

   public String hashKey(Key key) {
      String hash;
      synchronized (this.keyHashCache) {
         hash = this.keyHashCache.get(key);
      }

      // On a miss the digest is computed outside the lock, so two threads may hash the same key at
      // once; both store the same string.
      if (hash == null) {
         Object pooled = this.digestPool.acquire();
         AdUtils.requireNotNull(pooled);
         DigestHolder holder = (DigestHolder) pooled;
         try {
            key.updateDigest(holder.digest);
            // digest() also resets the MessageDigest, so the holder is clean for its next user.
            hash = BitmapUtils.toHex(holder.digest.digest());
         } finally {
            // Released in finally so the holder returns to the pool even if updateDigest throws.
            this.digestPool.release(holder);
         }
      }

      synchronized (this.keyHashCache) {
         this.keyHashCache.put(key, hash);
         return hash;
      }
   }

   public static final class DigestHolder implements Poolable {
      public final Releasable hasher = new Releasable.ReleaseGuard();
      public final MessageDigest digest;

      public DigestHolder(MessageDigest digest) {
         this.digest = digest;
      }

      @Override
      @NonNull
      public Releasable getHasher() {
         return this.hasher;
      }
   }
}
