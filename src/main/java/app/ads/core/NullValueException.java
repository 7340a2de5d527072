/*
 * NullPointerException subclass that adds no fields or behavior.
 */
package app.ads.core;

public class NullValueException extends NullPointerException {
}
