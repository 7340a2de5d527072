/*
 * Base type for a parameterless action whose subclasses define execute.
 */
package app.ads.core;

public abstract class BaseAction {

    public abstract void execute();
}
