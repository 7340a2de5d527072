// Stand-in for the download library's network kind (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.constants;

public enum NetworkType { MOBILE, WIFI, OTHER }
