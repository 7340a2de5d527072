/*
 * Adds no members of its own; all behaviour comes from ArrayPool.
 */
package app.ads.core;

public class RequestOptions extends ArrayPool {
}
