/*
 * Builds its base-info JSON by passing two decoded constant strings to the inherited
 * buildEnvelope.
 */
package app.ads.core;

import org.json.JSONObject;

public class JsonResponse extends BaseJsonResponse {
    @Override
    public JSONObject buildBaseInfo() {
        return buildEnvelope(
                StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
