/*
 * sign adds one header whose value is the hex HMAC-SHA1 computed by signature; any failure is
 * wrapped in IllegalStateException.
 */
package app.ads.core;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

/** Signs upload requests: HMAC-SHA1 of method and path under the configured secret (hidden in this build). */
public final class UploadSignCallback implements Signer {
    public static final UploadSignCallback INSTANCE = new UploadSignCallback();

    public static String signature(String secret, String method, String path) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        // The signed text is the method and the path, each followed by a newline. Every one of the
        // 20 digest bytes becomes two lower-case hex digits, giving 40 characters.
        for (byte b : mac.doFinal((method + "\n" + path + "\n").getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Override
    public void sign(RequestInfo request, Request.Builder builder) {
        // The method and encoded path come from a trial build of the builder, so both must be set
        // before sign is called.
        Request built = builder.build();
        try {
            builder.header(StringDecoder.decode(""), signature(StringDecoder.decode(""), built.method(), built.url().encodedPath()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
