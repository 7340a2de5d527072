// Stand-in for the Kuaishou SDK's request-crypto contract: headers, signature, body encryption and response
// decryption of an ad request.
package com.kwad.sdk.core.security;

import java.util.Map;

public interface RequestCrypto {
    void addHeaders(Map<String, String> headers);

    void signRequest(String url, Map<String, String> headers, String body);

    String encryptRequest(String body);

    String getResponseData(String data);
}
