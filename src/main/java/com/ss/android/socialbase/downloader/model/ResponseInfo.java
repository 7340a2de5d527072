/*
 * Wraps one network Connection and reads response details from its headers, with the response code
 * captured once in the constructor. Length values are computed on first use and cached in fields.
 * A cached value of zero or below counts as unset, so those lookups repeat on every call.
 */
package com.ss.android.socialbase.downloader.model;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.util.DownloadFlags;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

public class ResponseInfo {
    public final String fileName;
    public final Connection response;
    public final int responseCode;
    public long cachedLength;
    public long cachedContentLength;

    /**
     * response must be non-null because its code is read at once.
     */
    public ResponseInfo(String name, Connection response) {
        fileName = name;
        responseCode = response.getResponseCode();
        this.response = response;
    }

    public boolean isSuccessCode() {
        return DownloadUtils.isSuccessResponse(responseCode);
    }

    public boolean supportsRange() {
        return DownloadUtils.isValidResponse(responseCode, response.getHeader(StringDecoder.decode("")));
    }

    public String getContentType() {
        return response.getHeader(StringDecoder.decode(""));
    }

    public String getContentEncoding() {
        return response.getHeader(StringDecoder.decode(""));
    }

    public String getLocation() {
        return DownloadUtils.getHeaderIgnoreCase(response, StringDecoder.decode(""));
    }

    /**
     * Falls back to a second header when the first one is missing or empty.
     */
    public String getFileName() {
        String result = DownloadUtils.getHeaderIgnoreCase(response, StringDecoder.decode(""));
        return TextUtils.isEmpty(result) ? DownloadUtils.getHeaderIgnoreCase(response, StringDecoder.decode("")) : result;
    }

    public String getContentDisposition() {
        return DownloadUtils.getHeaderIgnoreCase(response, StringDecoder.decode(""));
    }

    public long getLength() {
        if (cachedLength <= 0) {
            cachedLength = DownloadUtils.getContentLength(response);
        }

        return cachedLength;
    }

    /**
     * Flag 8 chooses between a check on the response itself and a check of the parsed length.
     */
    public boolean isChunkedTransfer() {
        if (DownloadFlags.isEnabled(8)) {
            return DownloadUtils.isContentLengthInvalid(response);
        } else {
            return DownloadUtils.isLengthUnknown(getLength());
        }
    }

    // if use transfer-encoding chunked, then return -1;
    public long getRemainingLength() {
        // A chunked response caches -1. Otherwise the first number in the header returned by
        // getLocation is used, and an empty header leaves the cached value unchanged.
        if (cachedContentLength <= 0) {
            if (isChunkedTransfer()) {
                cachedContentLength = -1;
            } else {
                String s = getLocation();
                if (!TextUtils.isEmpty(s)) {
                    cachedContentLength = DownloadUtils.parseFirstNumber(s);
                }
            }
        }

        return cachedContentLength;
    }

    /**
     * Parses the first number from the header that getContentDisposition reads.
     */
    public long getLastModified() {
        return DownloadUtils.parseFirstNumber(getContentDisposition());
    }
}
