/*
 * Generic two-argument function that returns a value of type R.
 */
package app.ads.core;

public interface BinaryFunction<T1, T2, R> {
  R invoke(T1 t1, T2 t2);
}
