/*
 * Subclass of Placeholder that adds no members of its own.
 */
package app.ads.core;

public class DefaultUriLoader extends Placeholder {
}
