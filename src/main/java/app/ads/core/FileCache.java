/*
 * An empty class with no fields or methods.
 */
package app.ads.core;

public class FileCache {
}
