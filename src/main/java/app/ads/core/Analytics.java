/*
 * Empty subclass that exposes ErrorReporter's members under this name.
 */
package app.ads.core;

public class Analytics extends ErrorReporter {
}
