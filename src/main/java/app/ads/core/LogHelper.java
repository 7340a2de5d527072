/*
 * Adds nothing to StringBuilderUtils and only gives it another type name.
 */
package app.ads.core;

public class LogHelper extends StringBuilderUtils {
}
