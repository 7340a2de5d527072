/*
 * Empty subclass that exposes AdCounter's members under this name.
 */
package app.ads.core;

public class AdUtils2 extends AdCounter {
}
