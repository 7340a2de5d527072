/*
 * Copies a collection's elements into an Object array, following the contract of
 * Collection.toArray with and without an argument array. Both methods size the array from size()
 * but rely on the iterator for the actual elements. They grow the array by about half when the
 * iterator yields more than size() reported, and trim it when it yields fewer, so a collection
 * that changes during the copy neither overruns the array nor leaves stale slots.
 */
package app.ads.core;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class CollectionsToArrayKt {
  /**
   * Shared zero-length result, so empty collections need no new allocation.
   */
  public static final java.lang.Object[] EMPTY_ARRAY = new Object[0];

  @org.jetbrains.annotations.NotNull
  @kotlin.jvm.JvmName(name = "toArray")
  public static java.lang.Object[] toArray(@org.jetbrains.annotations.NotNull
  java.util.Collection c) {
    NullChecks.checkParameterIsNotNull(c, StringDecoder.decode(""));

    int size = c.size();
    // A size of zero, or an iterator that yields nothing, returns the shared empty array.
    if (size == 0) {
      return EMPTY_ARRAY;
    } else {
      Iterator<?> iterator = c.iterator();
      if (!iterator.hasNext()) {
        return EMPTY_ARRAY;
      } else {
        Object[] array = new Object[size];
        int i = 0;

        while(true) {
          Object element = iterator.next();
          int newElementIndex = i + 1;
          array[i] = element;
          // The array is full: if nothing remains, the exact-size array is returned, otherwise it
          // must grow.
          if (newElementIndex >= array.length) {
            if (!iterator.hasNext()) {
              return array;
            }

            // grow by roughly half, capped just below Integer.MAX_VALUE
            int newSize = (newElementIndex * 3 + 1) >>> 1;
            // newSize is only at or below the current count on int overflow. In that case it is
            // clamped to 2147483645, or an OutOfMemoryError is thrown if that limit is already
            // reached. Normal example: with 4 elements filled, (4*3+1)>>>1 gives 6.
            if (newSize <= newElementIndex) {
              if (newElementIndex >= 2147483645) {
                throw new java.lang.OutOfMemoryError();
              }

              newSize = 2147483645;
            }

            array = java.util.Arrays.copyOf(array, newSize);
            NullChecks.checkExpressionValueIsNotNull(array, StringDecoder.decode(""));
          } else if (!iterator.hasNext()) {
            // The iterator ran out early, for example size() reported 5 but only 3 came, so the
            // array is trimmed to 3.
            array = java.util.Arrays.copyOf(array, newElementIndex);
            NullChecks.checkExpressionValueIsNotNull(array, StringDecoder.decode(""));

            return array;
          }

          i = newElementIndex;
        }
      }
    }
  }

  @org.jetbrains.annotations.NotNull
  @kotlin.jvm.JvmName(name = "toArray")
  public static java.lang.Object[] toArray(@org.jetbrains.annotations.NotNull
  java.util.Collection c, @org.jetbrains.annotations.Nullable
  java.lang.Object[] array) {
    // Reuses the given array when it is large enough, otherwise allocates one of the same
    // component type. A null array throws NullPointerException.
    NullChecks.checkParameterIsNotNull(c, StringDecoder.decode(""));
    Object[] array2;
    int newElementIndex=0;
    if(array==null){
      throw new NullPointerException();
    }

    int size = c.size();
    if (size == 0) {
      // For an empty collection the first slot is nulled to mark the end, and the caller's array
      // comes back.
      if(array.length>0) {
        array[0] = null;
      }
      return array;
    }
    Iterator<?> in = c.iterator();
    if (in.hasNext()) {
      if (size <= array.length) {
        array2  = array;
      }else {
        // Reflection keeps the runtime component type, so a String[] argument yields a String[]
        // result.
        Object newArray =  Array.newInstance(array.getClass().getComponentType(), size);
        if(newArray==null){
          throw new NullPointerException(StringDecoder.decode(""));
        }
        array2  =  (Object[]) newArray;
      }

      while (true) {
        Object element = in.next();
        newElementIndex+=1;
        array2[newElementIndex-1] = element;
        if (newElementIndex >= array2.length) {
          if (!in.hasNext()) {
            array = array2;
            return array;
          }

          int newSize = (newElementIndex * 3 + 1) >>> 1;
          if (newSize <= newElementIndex) {
            if (newElementIndex >= 2147483645) {
              throw new java.lang.OutOfMemoryError();
            }

            newSize = 2147483645;
          }

          array2 = java.util.Arrays.copyOf(array2, newSize);
          NullChecks.checkExpressionValueIsNotNull(array2, StringDecoder.decode(""));
        } else if (!in.hasNext()) {
          // When the caller's array was reused and is longer than the content, the slot after the
          // last element is nulled as a terminator. Otherwise the grown array is trimmed to the
          // element count.
          if (array2 == array) {
            array[newElementIndex] = null;
            return array;
          }

          array = java.util.Arrays.copyOf(array2, newElementIndex);

          NullChecks.checkExpressionValueIsNotNull(array, StringDecoder.decode(""));
          return array;
        }
      }
    }

    // Reached when size() was positive but the iterator yielded nothing; it is handled like an
    // empty collection.
    if(array.length>0) {
      array[0] = null;
    }
    return array;
  }
}
