/*
 * A BaseJsonResponse whose envelope is built from two decoded strings and whose product id is a
 * fixed decoded string.
 */
package app.ads.core;

import org.json.JSONObject;

/**
 * JSON响应
 */
public class JsonPayload extends BaseJsonResponse {

    @Override
    public JSONObject buildBaseInfo() {
        return BaseJsonResponse
                .buildEnvelope(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public String getProductId() {
        return StringDecoder.decode("");
    }
}
