/*
 * Declares no fields or methods, so an instance carries nothing beyond Object.
 */
package app.ads.core;

public class StringBase {
}
