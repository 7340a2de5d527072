/*
 * Read-only iterator over an array, starting at index 0. next past the end throws
 * NoSuchElementException, and remove uses Iterator's default, which throws.
 */
package app.ads.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T> {
    private final T[] array;
    private int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    public boolean hasNext() { return index < array.length; }

    public T next() {
        if (index >= array.length) throw new NoSuchElementException();
        return array[index++];
    }
}
