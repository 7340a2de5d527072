/*
 * Single-method abstraction for querying a content Uri and getting a Cursor back.
 */
package app.ads.core;

import android.database.Cursor;
import android.net.Uri;

public interface CursorQuerier {
    Cursor query(Uri uri);
}
