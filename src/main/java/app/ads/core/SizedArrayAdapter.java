/*
 * Lets callers measure and allocate arrays of type T generically.
 */
package app.ads.core;

public interface SizedArrayAdapter<T> {
  String getTag();

  int count();

  int sizeOf(T array);

  T newArray(int length);
}
