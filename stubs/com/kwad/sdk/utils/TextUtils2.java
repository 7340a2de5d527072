// Stand-in for the Kuaishou SDK's collection/text check.
package com.kwad.sdk.utils;

import java.util.Collection;

public class TextUtils2 {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
