/*
 * Holds a list of string keys plus an optional delegate element, and answers depth-based matching
 * queries during key-path resolution. withKey and withDelegate return copies through the copy
 * constructor, so the original path is never changed. Several checks compare keys against decoded
 * literals rather than only against the given key.
 */
package app.ads.core;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath {
   public final List<String> keys;
   @Nullable
   public KeyPathElement delegate;

   public KeyPath(String... keys) {
      // Arrays.asList gives a fixed-size list, so adding to it would throw. withKey therefore adds
      // to a copy.
      this.keys = Arrays.asList(keys);
   }

   public KeyPath(KeyPath keyPath) {
      // Copying into an ArrayList lets withKey's add succeed without touching the source path. The
      // delegate reference is shared, not copied.
      keys = new ArrayList<>(keyPath.keys);
      delegate = keyPath.delegate;
   }

   /**
    * Returns a copy of this path with the given delegate.
    */
   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public KeyPath withDelegate(KeyPathElement element) {
      KeyPath newKeyPath = new KeyPath(this);
      newKeyPath.delegate = element;
      return newKeyPath;
   }

   /**
    * Returns a copy of this path with the key appended.
    */
   @CheckResult
   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public KeyPath withKey(String key) {
      KeyPath newKeyPath = new KeyPath(this);
      newKeyPath.keys.add(key);
      return newKeyPath;
   }

   /**
    * How far the depth advances when the key at the given depth is consumed.
    */
   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public int depthIncrement(String key, int depth) {
      // Depth must be within keys for the lookups below. A key equal to this literal never
      // advances depth.
      if (StringDecoder.decode("").equals(key)) {
         return 0;
      }
      // When the path key at this depth is not the second literal, consuming a key advances by
      // one.
      if (!keys.get(depth).equals(StringDecoder.decode(""))) {
         return 1;
      }
      if (depth == keys.size() - 1) {
         return 0;
      }
      // When the next path key equals the given key, both are consumed and depth advances by two.
      // In every other case, depth stays.
      if (keys.get(depth + 1).equals(key)) {
         return 2;
      }
      return 0;
   }

   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public boolean matches(String key, int depth) {
      if (StringDecoder.decode("").equals(key)) {
         return true;
      }
      // Past the last key nothing matches, except the literal key checked first.
      if (depth >= keys.size()) {
         return false;
      }
      String targetKey = keys.get(depth);
      return targetKey.equals(key)
            || targetKey.equals(StringDecoder.decode(""))
            || targetKey.equals(StringDecoder.decode(""));
   }

   public final boolean endsWithSpecialKey() {
      // Requires a non-empty key list, since index size - 1 is read.
      String lastKey = keys.get(keys.size() - 1);
      return lastKey.equals(StringDecoder.decode(""));
   }

   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public boolean fullyResolvesTo(String fullPath, int depth) {
      if (depth >= keys.size()) {
         return false;
      }
      boolean isLastDepth = depth == keys.size() - 1;
      String key = keys.get(depth);
      if (!key.equals(StringDecoder.decode(""))) {
         boolean keyMatch = key.equals(fullPath) || key.equals(StringDecoder.decode(""));
         // A path key other than the literal resolves only at the last depth. It also resolves at
         // the second-to-last depth when the path ends with the key endsWithSpecialKey checks.
         return (isLastDepth || (depth == keys.size() - 2 && endsWithSpecialKey())) && keyMatch;
      }
      // For the literal key, a next key equal to fullPath resolves at size - 2, or at size - 3
      // when the path ends with that special key.
      boolean nextKeyMatch = !isLastDepth && keys.get(depth + 1).equals(fullPath);
      if (nextKeyMatch) {
         return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithSpecialKey());
      }
      if (isLastDepth) {
         return true;
      }
      int nextDepth = depth + 1;
      if (nextDepth < keys.size() - 1) {
         return false;
      }
      return keys.get(nextDepth).equals(fullPath);
   }

   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public boolean propagateToChildren(String fullPath, int depth) {
      if (StringDecoder.decode("").equals(fullPath)) {
         return true;
      }
      // Children are searched while depth is before the last key, or when the key at depth equals
      // the literal.
      return depth < keys.size() - 1 || keys.get(depth).equals(StringDecoder.decode(""));
   }

   @Override
   public String toString() {
      return new StringBuilder()
            .append(StringDecoder.decode(""))
            .append(keys)
            .append(StringDecoder.decode(""))
            .append(delegate != null)
            .append('}')
            .toString();
   }
}
