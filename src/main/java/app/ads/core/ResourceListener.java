/*
 * Interface that declares no methods, so any class can implement it.
 */
package app.ads.core;

public interface ResourceListener {
}
