/*
 * A checked exception that carries only a detail message.
 */
package app.ads.core;

public class SigningCredentialException extends Exception {
    public SigningCredentialException(String detailMessage) {
        super(detailMessage);
    }
}
