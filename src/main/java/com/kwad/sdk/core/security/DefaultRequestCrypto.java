/*
 * Implements RequestCrypto for outgoing requests. addHeaders adds a cached app fingerprint and a
 * fixed header; signRequest hands off to RequestSigner. The request body is gzipped, encrypted
 * with key 0 from KeyProvider and Base64-encoded; getResponseData reverses those steps in the
 * opposite order. Both directions return their input unchanged when an exception is thrown.
 */
package com.kwad.sdk.core.security;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;
import com.kwad.sdk.utils.ActiveResources;
import com.kwad.sdk.utils.KeyProvider;

import java.util.Map;

public final class DefaultRequestCrypto implements RequestCrypto {

    /**
     * Cached lazily by getAppFingerprint and reused for every later request.
     */
    public static String appFingerprint;

    @Override
    public final void addHeaders(@NonNull Map<String, String> headerProvider) {
        headerProvider.put(StringDecoder.decode(""), getAppFingerprint());
        headerProvider.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void signRequest(String url, Map<String, String> strRequestInfo, String readable) {
        RequestSigner.sign(url, strRequestInfo, readable);
    }

    @Override
    public final String encryptRequest(String originalStr) {
        try {
            String privKey = KeyProvider.getKey(0);
            // gzip first, then encrypt with the key, then encode as text
            byte[] compressed = Crypto.gzipCompress(originalStr.getBytes());
            byte[] encodedByte = Crypto.encrypt(privKey.getBytes(StringDecoder.decode("")), compressed);
            return new String(Base64Codec.getEncoder().encode(encodedByte), StringDecoder.decode(""));
        } catch (Exception exception) {
            return originalStr;
        }
    }

    /**
     * A decrypt failure gives an empty array, and gzipDecompress then throws on empty input, so
     * such responses fall through to returning data unchanged.
     */
    @Override
    public final String getResponseData(String data) {
        try {
            String privKey = KeyProvider.getKey(0);
            byte[] dbPk = Base64Codec.getDecoder().decode(data.getBytes());
            byte[] decrypted = Crypto.decryptWithKey(privKey, dbPk);
            byte[] decompressed = Crypto.gzipDecompress(decrypted);
            return new String(decompressed, StringDecoder.decode(""));
        } catch (Exception exception) {
            return data;
        }
    }

    @NonNull
    public static String getAppFingerprint() {
        if (!TextUtils.isEmpty(appFingerprint)) {
            return appFingerprint;
        }

        final Context sContext = ServiceProvider.get(AppContextService.class).getContext();
        if (sContext == null) {
            // Nothing is cached here, so a later call with a context available will build the
            // fingerprint.
            return "";
        }
        String appUpdatedTime = ActiveResources.getAppUpdateTime(sContext);
        // Joined with no separator: package "com.example.app" with update time "123" gives
        // "com.example.app123".
        appFingerprint = sContext.getPackageName() + appUpdatedTime;

        return appFingerprint;
    }
}
