/*
 * Empty abstract base class that declares no members for subclasses to inherit.
 */
package app.ads.core;

public abstract class LoggerBase {
}
