/*
 * Reports download error code 1013 through the shared coded-exception base class, with a decoded
 * message.
 */
package com.ss.android.socialbase.downloader.exception;

import app.ads.core.StringDecoder;

public class Code1013AltException
        extends CodedDownloadException {

    public Code1013AltException() {
        super(1013, StringDecoder.decode(""));
    }
}
