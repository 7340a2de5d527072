// Stand-in for the Kuaishou SDK's install id: a random UUID made once per process.
package com.kwad.sdk.utils;

import java.util.UUID;

public class UuidUtils {
    private static String uuid;

    public static synchronized String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
