// Stand-in for the Kuaishou SDK framework's BuildConfig: a release build.
package com.kwad.framework.build;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
