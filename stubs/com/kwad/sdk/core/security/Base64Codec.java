// Stand-in for the Kuaishou SDK's Base64 codec provider: the JDK's Base64 encoder and decoder.
package com.kwad.sdk.core.security;

import java.util.Base64;

public class Base64Codec {
    public static Base64.Encoder getEncoder() { return Base64.getEncoder(); }

    public static Base64.Decoder getDecoder() { return Base64.getDecoder(); }
}
