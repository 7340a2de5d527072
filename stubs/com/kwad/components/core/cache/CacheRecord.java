// Stand-in for the Kuaishou SDK's ad-cache database record: a row CacheStore writes into its tables.
package com.kwad.components.core.cache;

import android.content.ContentValues;

public interface CacheRecord {
    ContentValues toContentValues();
}
