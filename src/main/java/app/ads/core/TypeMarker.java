/*
 * Empty interface; implementers need provide nothing, just as with TypeContract.
 */
package app.ads.core;

public interface TypeMarker {
}
