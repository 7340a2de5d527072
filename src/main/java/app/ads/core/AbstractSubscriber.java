/*
 * Abstract base type that implements AdListener and adds no members of its own.
 */
package app.ads.core;

public abstract class AbstractSubscriber implements AdListener {
}
