// Stand-in for the host's request encryption depend of the ad download layer (ad SDK download library, not on
// Maven Central), written from its caller (downloadlib.g.h): encodes a request body before it is posted; the host
// supplies it.
package com.ss.android.download.api.config;

public interface RequestEncryptor {
    byte[] encrypt(byte[] data, int length);
}
