/*
 * View contract that declares nothing beyond what ActivityContextProvider already requires.
 */
package app.ads.core;

public interface MeFragView extends ActivityContextProvider {
}
