// Stand-in for the download library's obfuscated ROM-name constants holder (ad SDK download library, not on Maven Central);
// the name it holds is a hidden string like the others of the first commit.
package com.ss.android.socialbase.downloader.constants;

import app.ads.core.StringDecoder;

public class e {
    public static final String c = StringDecoder.decode("");
}
