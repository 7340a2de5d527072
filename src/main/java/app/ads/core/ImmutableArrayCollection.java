/*
 * Read-only Collection view over an array it receives without copying. Every mutating method
 * throws UnsupportedOperationException. Queries scan the array directly, and containsAll calls
 * contains once per element. toArray returns the stored array itself when copyAllowed is set and
 * its runtime type is exactly Object[]; otherwise it returns a fresh Object[] copy.
 */
package app.ads.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class ImmutableArrayCollection<T> implements Collection<T> {
  @NotNull
  public final T[] array;
  /**
   * When true, toArray may hand out the stored array instead of a copy, and the caller then shares
   * it with this collection.
   */
  public final boolean copyAllowed;

  public ImmutableArrayCollection(@NotNull T[] array, boolean copyAllowed) {
    Checks.checkNotNull(array, StringDecoder.decode(""));
    // The array is kept by reference, so later changes made by whoever supplied it show through
    // this collection.
    this.array = array;
    this.copyAllowed = copyAllowed;
  }

  public boolean add(T t) {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public boolean addAll(Collection<? extends T> elements) {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public void clear() {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public boolean contains(Object element) {
    T[] items = array;
    Checks.checkNotNull(items, StringDecoder.decode(""));
    Checks.checkNotNull(items, StringDecoder.decode(""));
    int index;
    int current;
    int i;
    int arraySize;
    // A null element is matched with ==, so it finds a null slot. Any other value is compared
    // through Checks.objectsEqual.
    if (element == null) {
      arraySize = items.length;

      for (i = 0; i < arraySize; ++i) {
        current = i;
        if (items[i] == null) {
          index = current;
          // The first match returns true at once, because the index on this path is never
          // negative.
          return index >= 0;
        }
      }
    } else {
      arraySize = items.length;

      for (i = 0; i < arraySize; ++i) {
        current = i;
        if (Checks.objectsEqual(element, items[i])) {
          index = current;
          return index >= 0;
        }
      }
    }

    // This line is reached only when no slot matched, so the -1 index makes the result false. An
    // empty array always ends here.
    index = -1;
    return index >= 0;
  }

  public boolean containsAll(@NotNull Collection<?> elements) {
    Checks.checkNotNull(elements, StringDecoder.decode(""));
    boolean result;
    // An empty argument collection yields true without scanning.
    if (!elements.isEmpty()) {
      Iterator<?> iterator = elements.iterator();

      while (iterator.hasNext()) {
        Object item = iterator.next();
        // Each element costs a linear scan of the array, so the total work is the product of the
        // two sizes.
        if (!this.contains(item)) {
          result = false;
          return result;
        }
      }
    }

    result = true;
    return result;
  }

  public boolean isEmpty() {
    return this.array.length == 0;
  }

  @NotNull
  public Iterator<T> iterator() {
    T[] items = array;
    Checks.checkNotNull(items, StringDecoder.decode(""));
    return new ArrayIterator<>(items);
  }

  public boolean remove(Object element) {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public boolean removeAll(Collection<?> elements) {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public boolean retainAll(Collection<?> elements) {
    throw new UnsupportedOperationException(
      StringDecoder.decode(""));
  }

  public final int size() {
    return this.array.length;
  }

  @NotNull
  public final Object[] toArray() {
    Object[] items = array;
    boolean allowed = copyAllowed;
    Checks.checkNotNull(items, StringDecoder.decode(""));
    if (allowed) {
      // The stored array is returned only when its class is exactly Object[]. A String[], for
      // example, is copied so that callers can store any object in the result without an
      // ArrayStoreException.
      if (Checks.objectsEqual(items.getClass(), Object[].class)) {
        return items;
      }
    }

    // Copies into a new array of the same length whose component type is Object.
    Object[] copy = Arrays.copyOf(items, items.length, Object[].class);
    Checks.checkNotNullWithMessage(copy, StringDecoder.decode(""));
    return copy;
  }

  public <A> A[] toArray(A[] target) {
    // The typed overload delegates to CollectionsToArrayKt.toArray together with the caller's
    // target array.
    return (A[]) CollectionsToArrayKt.toArray(this, target);
  }
}
