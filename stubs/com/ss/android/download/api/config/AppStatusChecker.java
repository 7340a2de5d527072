// Stand-in for the host's app status depend of the ad download layer (ad SDK download library, not on Maven
// Central), written from its caller (downloadlib.g.h): the host tells whether its app is in the background, where
// a jump goes through the delegate activity; the host supplies it.
package com.ss.android.download.api.config;

public interface AppStatusChecker {
    boolean isAppInBackground();
}
