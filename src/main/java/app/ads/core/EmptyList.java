/*
 * Immutable empty List shared as INSTANCE, which deserialization maps back to the same object.
 * Every query answers as for size zero: contains is false, and indexOf and lastIndexOf give -1.
 * get throws, and so do listIterator and subList for any position other than 0. Every mutator
 * throws UnsupportedOperationException. Equality and hashing follow the List contract, so it
 * equals any empty List and hashes to 1. Iteration returns the shared EmptyIterator, and array
 * conversion is handed to CollectionsToArrayKt.
 */
package app.ads.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable, serializable empty list singleton.
 */
public final class EmptyList implements List, Serializable, RandomAccess {
   /**
    * Fixed so that serialized forms stay compatible across builds of this class.
    */
   public static final long serialVersionUID = -7390468764508069838L;
   /**
    * Shared instance that readResolve returns.
    */
   @NotNull
   public static final EmptyList INSTANCE = new EmptyList();

   @Override
   public final boolean contains(Object element) {
      // Only a null Void can get here; the list never holds anything.
      if (element instanceof Void) {
         Preconditions.checkNotNull((Void)element, StringCodec.decode(""));
         return false;
      } else {
         return false;
      }
   }

   @Override
   public Object get(int index) {
      // No index is valid on an empty list, so get always throws, with the index appended to the
      // message.
      throw new IndexOutOfBoundsException(StringCodec.decode("") + index + '.');
   }

   @Override
   public final int indexOf(Object element) {
      // Like contains, this finds nothing and gives -1 for any argument; lastIndexOf below behaves
      // the same way.
      if (element instanceof Void) {
         Preconditions.checkNotNull((Void)element, StringCodec.decode(""));
         return -1;
      } else {
         return -1;
      }
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (element instanceof Void) {
         Preconditions.checkNotNull((Void)element, StringCodec.decode(""));
         return -1;
      } else {
         return -1;
      }
   }

   // Keeps the singleton on deserialization.
   private final Object readResolve() {
      return INSTANCE;
   }

   @Override
   public void add(int index, Object element) {
      // Each mutator throws UnsupportedOperationException, even when its argument would change
      // nothing, such as an empty collection.
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      // A null collection is rejected. Otherwise the empty list contains all of an empty
      // collection and none of a non-empty one: [] gives true, [x] gives false.
      Preconditions.checkNotNull(elements, StringCodec.decode(""));
      return elements.isEmpty();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Any empty List equals this one, whatever its class, as the List equality contract
      // requires.
      return other instanceof List && ((List)other).isEmpty();
   }

   @Override
   public int hashCode() {
      // 1 is the List hash for zero elements, because the hash starts at 1 and folds in nothing.
      return 1;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   @NotNull
   public Iterator iterator() {
      // Both iterator forms return EmptyIterator.INSTANCE, which must therefore implement
      // ListIterator as well.
      return EmptyIterator.INSTANCE;
   }

   @Override
   @NotNull
   public ListIterator listIterator() {
      return EmptyIterator.INSTANCE;
   }

   @Override
   @NotNull
   public ListIterator listIterator(int index) {
      // For size 0 the only legal cursor position is 0; any other index throws.
      if (index != 0) {
         throw new IndexOutOfBoundsException(StringConcat.build("", new StringBuilder(), index));
      } else {
         return EmptyIterator.INSTANCE;
      }
   }

   @Override
   public Object remove(int index) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public Object set(int index, Object element) {
      throw new UnsupportedOperationException(StringCodec.decode(""));
   }

   @Override
   public final int size() {
      return 0;
   }

   @Override
   @NotNull
   public List subList(int fromIndex, int toIndex) {
      // Only the range 0..0 is valid and returns this list; any other range throws with both
      // bounds in the message.
      if (fromIndex == 0 && toIndex == 0) {
         return this;
      } else {
         StringBuilder message = new StringBuilder();
         message.append(StringCodec.decode(""));
         message.append(fromIndex);
         message.append(StringCodec.decode(""));
         message.append(toIndex);
         throw new IndexOutOfBoundsException(message.toString());
      }
   }

   @Override
   public Object[] toArray() {
      // Array conversion is left to CollectionsToArrayKt.
      return CollectionsToArrayKt.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      return CollectionsToArrayKt.toArray(this, array);
   }

   @Override
   @NotNull
   public String toString() {
      return StringCodec.decode("");
   }
}
