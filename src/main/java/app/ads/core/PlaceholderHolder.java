/*
 * Empty class with no members or behaviour.
 */
package app.ads.core;

public class PlaceholderHolder {
}
