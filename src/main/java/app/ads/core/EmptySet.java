/*
 * Immutable, always-empty Set shared through INSTANCE. contains, size and isEmpty answer as for an
 * empty set, and add, addAll, clear, remove, removeAll and retainAll all throw
 * UnsupportedOperationException. readResolve swaps any deserialized copy for INSTANCE, so the
 * single instance survives serialization.
 */
package app.ads.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptySet implements Set, Serializable {

      /**
       * Fixed so that serialized forms keep matching this class even if its members change.
       */
      public static final long serialVersionUID = 3406603774387020532L;
      @NotNull
      public static final EmptySet INSTANCE = new EmptySet();

      @Override
      public final boolean contains(Object element) {
            if (element instanceof Void) {
                  Checks.checkNotNull((Void) element, StringDecoder.decode(""));
            }

            // No element is ever present, so any argument, null included, gives false.
            return false;
      }

      /**
       * Java serialization calls this after reading an object; returning INSTANCE discards the
       * freshly read copy.
       */
      private final Object readResolve() {
            return INSTANCE;
      }

      @Override
      @NotNull
      public Iterator iterator() {
            return EmptyIterator.INSTANCE;
      }

      @Override
      public boolean add(Object element) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public boolean addAll(Collection collection) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public void clear() {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public boolean containsAll(@NotNull Collection collection) {
            // Only an empty collection is wholly contained in the empty set; the argument goes to
            // Checks.checkNotNull before that test.
            Checks.checkNotNull(collection, StringDecoder.decode(""));
            return collection.isEmpty();
      }

      @Override
      public boolean equals(@Nullable Object obj) {
            // Any empty Set is equal, whatever its class, as the Set contract requires.
            return obj instanceof Set && ((Set) obj).isEmpty();
      }

      @Override
      public int hashCode() {
            // A set's hash is the sum of its element hashes, so it is zero with no elements, and
            // equal empty sets get equal hashes.
            return 0;
      }

      @Override
      public boolean isEmpty() {
            return true;
      }

      @Override
      public boolean remove(Object element) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override
      public final int size() {
            return 0;
      }

      @Override
      public Object[] toArray() {
            return CollectionsToArrayKt.toArray(this);
      }

      @Override
      public Object[] toArray(Object[] array) {
            return CollectionsToArrayKt.toArray(this, array);
      }

      @Override
      @NotNull
      public String toString() {
            return StringDecoder.decode("");
      }
}
