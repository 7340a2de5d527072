/*
 * Class with no fields or methods; its instances carry no state.
 */
package app.ads.core;

public class EmptyPlaceholder {
}
