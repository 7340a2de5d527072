/*
 * Subclass of StringBuilderUtils that adds nothing and exposes the inherited members under this
 * name.
 */
package app.ads.core;

public class StringConcat extends StringBuilderUtils {
}
