/*
 * Walks the manifest as a pull-parser event stream and looks only at start tags. The manifest tag
 * gives the package, and each service tag adds a name/permission pair in document order.
 * try-with-resources closes the parser, also when parsing throws.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads the installed APK's manifest (by asset cookie): the package name and each service with its permission. */
public final class ApkParser {
    /**
     * Service attributes carry the android: prefix, so they are looked up in this namespace; the
     * manifest's package attribute has no namespace and is read with null.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public static AdConfigData parse(Context context, int cookie) throws IOException, XmlPullParserException {
        AdConfigData data = new AdConfigData();
        try (XmlResourceParser parser = context.getAssets().openXmlResourceParser(cookie, "AndroidManifest.xml")) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("manifest".equals(parser.getName())) {
                    data.sdkName = parser.getAttributeValue(null, "package");
                } else if ("service".equals(parser.getName())) {
                    AdConfigData.KeyValue service = new AdConfigData.KeyValue();
                    service.key = parser.getAttributeValue(ANDROID_NS, "name");
                    // A service without android:permission gets a null value, because
                    // getAttributeValue returns null for a missing attribute.
                    service.value = parser.getAttributeValue(ANDROID_NS, "permission");
                    data.pairs.add(service);
                }
            }
        }
        return data;
    }
}
