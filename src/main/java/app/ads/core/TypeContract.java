/*
 * Empty interface; implementing it adds no methods or behavior to a class.
 */
package app.ads.core;

public interface TypeContract {
}
