/*
 * Declares no members of its own; everything comes from StringBuilderUtils.
 */
package app.ads.core;

public class Texts extends StringBuilderUtils {
}
