/*
 * A single-method lookup that turns a Uri into a database Cursor.
 */
package app.ads.core;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailQuery {
    Cursor query(Uri uri);
}
