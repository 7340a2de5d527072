/*
 * Holds two public string constants, each produced by StringDecoder when the class is first
 * initialized.
 */
package app.ads.core;

public class Constants implements ConstantsSource {
    public static final String keyPrimary = StringDecoder.decode("");
    public static final String keySecondary = StringDecoder.decode("");
}
