// Stand-in for the download library's cache that forwards to a binder (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.BinderDelegate;
import com.ss.android.socialbase.downloader.downloader.BinderProvider;

public abstract class DelegatingBinderProvider implements BinderProvider {
    public BinderDelegate binderDelegate;

    public BinderDelegate getBinderDelegate() { return binderDelegate; }
}
