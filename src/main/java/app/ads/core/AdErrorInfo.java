/*
 * Bundles the failure details of one ad request: the request's identifiers, the ad configuration,
 * the error code and a free-form tag. toString gives a full formatted line only when every part
 * needed for it is present. Otherwise it falls back to the tag alone.
 */
package app.ads.core;

import android.text.TextUtils;

public class AdErrorInfo {

    /**
     * 广告请求的标识
     */
    public String key;
    public String host;
    public String path;
    /**
     * 广告配置信息
     */
    public ModelInfo config;
    /**
     * 广告错误原因，在某个节点发生的错误
     */
    public AdErrorCode cause;

    public String customMessage = null;


    public String tag = null;

    public AdErrorInfo(String tag) {
        this.tag = tag;
    }

    public AdErrorInfo(AdSpec request, ModelInfo adConfig, AdErrorCode c, String tag) {
        this(request, adConfig, c, tag, null);

    }

    /**
     * The request must be non-null, since its fields are read directly. Note that path holds the
     * request's lastError, not a URL path.
     */
    public AdErrorInfo(AdSpec request, ModelInfo adConfig, AdErrorCode c, String tag, AdErrorInfo info) {
        this.key = request.requestId;
        this.host = request.slotId;
        this.path = request.lastError;
        this.config = adConfig;
        this.cause = c;
        this.tag = tag;
    }



    /**
     * Never returns null, so callers can concatenate the result without a check.
     */
    public String getCustomMessage() {
        return customMessage == null ? "" : customMessage;
    }

    @Override
    public String toString() {
        // If any formatted field is missing, only the tag is printed. The key is the one field
        // allowed to be null here.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || config == null || cause == null || tag == null) {
            return tag != null ? tag : StringHelper.decode(StringDecoder.decode(""));
        } else {
            return String.format(StringHelper.decode(StringDecoder.decode("")), tag, cause.message, config.mName,
                    host, path, key);
        }
    }
}
