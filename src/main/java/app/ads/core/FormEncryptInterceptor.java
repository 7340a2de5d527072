/*
 * OkHttp interceptor that rewrites request bodies when the method matches targetMethod; requests
 * with other methods pass through untouched. Form fields are collected into a map and serialised
 * to JSON with Gson. Unless an opt-out key is present, the JSON is encrypted with CryptoUtils, and
 * the result replaces the body under a new media type. Matching requests whose body is not a form
 * are rebuilt as POST with their original body.
 */
package app.ads.core;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public  class FormEncryptInterceptor implements Interceptor {

    public static final String targetMethod = StringDecoder.decode("");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        RequestBody body = original.body();
        if (FormEncryptInterceptor.targetMethod.equals(original.method())) {
            MediaType mediaType = MediaType.parse(StringDecoder.decode(""));
            RequestBody newBody;
            if (body instanceof FormBody) {
                // A HashMap keeps only the last value for a repeated field name and does not
                // preserve field order in the JSON.
                Map<String, String> map = new HashMap<>();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    String value = formBody.value(i);
                    map.put(key, value);
                }
                Gson gson = new Gson();
                // The form is encrypted unless it carries the opt-out key
                boolean needsEncryption = false;
                if (!map.containsKey(StringDecoder.decode(""))) {
                    needsEncryption = true;
                } else {
                    // The opt-out key is removed, so it is not sent; the remaining map goes out as
                    // plain JSON.
                    map.remove(StringDecoder.decode(""));
                }
                String json=gson.toJson(map);
                AdLogger.instance.logLong(StringDecoder.decode("") + original.url());
                AdLogger.instance.logLong(StringDecoder.decode("") + json);
                String encryptStr = "";
                if (needsEncryption) {
                    encryptStr = CryptoUtils.encrypt(json);
                    AdLogger.instance.logLong(StringDecoder.decode("") + encryptStr);
                    // The first eight characters of the encrypted string act as a key seed. They
                    // are hashed with the salt and hex-decoded into AES key bytes, which decrypt
                    // the rest of the string for the log only. The body still carries the full
                    // encrypted string.
                    String encryptKey = encryptStr.substring(0, 8);
                    byte[] keyBytes = AesCipher2.hexToBytes(CryptoUtils.hexDigest(encryptKey + CryptoUtils.salt));
                    String payload = encryptStr.substring(8, encryptStr.length());
                    String decrypted;
                    try {
                        decrypted = AesCipher2.decrypt(payload.getBytes(AesCipher2.charset), keyBytes);
                    } catch (Exception e) {
                        // A decryption error aborts the request as an unchecked exception that
                        // carries only the message.
                        throw new RuntimeException(e.getMessage());
                    }
                    AdLogger.instance.logLong(StringDecoder.decode("") + decrypted);
                }else{
                    encryptStr = json;
                }
                newBody = RequestBody.create(mediaType, encryptStr);
            } else {
                newBody = body;
            }
            if (newBody != null) {
                // The rebuilt request uses POST with the new body.
                original = original.newBuilder().post(newBody).build();
            }
        }
        return chain.proceed(original);
    }
}
