// Stand-in for the download library's service lifecycle events (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.constants;

public enum ServiceEvent { START, END }
