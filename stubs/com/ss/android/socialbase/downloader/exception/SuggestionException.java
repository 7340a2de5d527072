// Stand-in for the download library's error with a suggestion (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.exception;

public class SuggestionException extends BaseException {
    private final String suggestion;

    public SuggestionException(int errorCode, String errorMsg, String suggestion) {
        super(errorCode, errorMsg);
        this.suggestion = suggestion;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
