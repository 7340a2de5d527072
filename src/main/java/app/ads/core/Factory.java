/*
 * Generic interface that joins TypeContract and TypeMarker and declares nothing of its own.
 */
package app.ads.core;

public interface Factory<T> extends TypeContract, TypeMarker { }
