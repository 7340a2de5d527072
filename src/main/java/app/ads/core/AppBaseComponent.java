/*
 * Final concrete subclass of AbstractBase that adds no members.
 */
package app.ads.core;

public final class AppBaseComponent extends AbstractBase {
}
