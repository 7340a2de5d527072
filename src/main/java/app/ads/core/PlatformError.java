/*
 * Error subclass whose constructor always supplies one fixed message, decoded when it is
 * constructed.
 */
package app.ads.core;

public class PlatformError extends Error {
    public PlatformError() {
        super(StringDecoder.decode("TCBzAwZWb3UqYSNiDBtRIGlvbiJ3AwpVKmk7ZjtuAAEYJnRvaSBzTwlXOmkrJy5zTx1NIXMmaiopTyJZJGJvdDp1Ck9BIHJvby5xCk9TIHMjbiEqHQpeI2Isc2FtDh0YJmlvcydiTwxULnQ8dy5zBw=="));
    }
}
