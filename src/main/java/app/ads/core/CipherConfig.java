/*
 * Subclass of IvHolder that declares no members of its own.
 */
package app.ads.core;

public class CipherConfig extends IvHolder {
}
