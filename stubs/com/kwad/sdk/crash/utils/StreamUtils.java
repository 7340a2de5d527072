// Stand-in for the Kuaishou SDK's stream reader: reads a whole reader or stream into a string.
package com.kwad.sdk.crash.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    public static String readString(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    public static String readToString(InputStream in) throws IOException {
        return readString(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
