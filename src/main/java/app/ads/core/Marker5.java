/*
 * Declares no members of its own and only extends ParamHolder.
 */
package app.ads.core;

public interface Marker5 extends ParamHolder {
}
