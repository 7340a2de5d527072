/*
 * A generic marker extending the raw SizedArrayAdapter without adding members.
 */
package app.ads.core;

@SuppressWarnings("rawtypes")
public interface ArrayTypeImp<T> extends SizedArrayAdapter {
}
