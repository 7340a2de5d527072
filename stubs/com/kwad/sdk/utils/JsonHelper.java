// Stand-in for the Kuaishou SDK's JSON helper under the name some parsers call; the same as JsonUtils.
package com.kwad.sdk.utils;

public class JsonHelper extends JsonUtils {
}
