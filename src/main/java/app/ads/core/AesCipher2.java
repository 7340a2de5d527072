/*
 * Empty subclass that exposes AesUtil's members under this name.
 */
package app.ads.core;

public class AesCipher2 extends AesUtil {
}
