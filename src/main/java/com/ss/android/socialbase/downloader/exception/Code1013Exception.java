/*
 * Reports download error code 1013 through the coded-exception base, with a decoded message.
 */
package com.ss.android.socialbase.downloader.exception;

import app.ads.core.StringDecoder;

public class Code1013Exception
        extends CodedDownloadException {

    public Code1013Exception() {
        super(1013, StringDecoder.decode(""));
    }
}
