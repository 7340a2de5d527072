/*
 * Five UI style values; NOT_SET is declared first, so its ordinal is 0.
 */
package app.ads.core;

public enum UiStyle {
    NOT_SET, NORMAL, FULL_SCREEN, FULL_SCREEN_ALT, FALLBACK_MODE
}
