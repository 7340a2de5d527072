/*
 * Reports a failure tied to one segment as error code 1072, keeping the segment index as a field
 * and putting index and tag in the message.
 */
package com.ss.android.socialbase.downloader.segment;

import app.ads.core.StringDecoder;

import com.ss.android.socialbase.downloader.exception.BaseException;

public class SegmentException extends BaseException {

    public int segmentIndex;

    public SegmentException(int segmentIndex, String segmentTag) {
        super(1072, StringDecoder.decode("") + segmentIndex + StringDecoder.decode("") + segmentTag);
        this.segmentIndex = segmentIndex;
    }
}
