/*
 * Registers a content provider whose query returns a cursor with the asked column but no rows. It
 * then checks that UriNameResolver.queryDisplayName falls back to the URI's path when no display
 * name can be read.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriNameResolverTest {
    /** A provider that knows the asked column but has no row for the uri. */
    public static class EmptyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(new String[]{""}); // the column the resolver asks for (its name is hidden: "")
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void emptyCursorGivesTheUriPath() {
        // Registers the provider under the authority "test.names", so the content URI below is
        // answered by EmptyProvider.
        Robolectric.setupContentProvider(EmptyProvider.class, "test.names");
        Uri uri = Uri.parse("content://test.names/pictures/a.jpg");
        // The cursor has no row to read, so the result is the path "/pictures/a.jpg", without
        // scheme or authority.
        assertEquals("/pictures/a.jpg", UriNameResolver.queryDisplayName(RuntimeEnvironment.getApplication(), uri));
    }
}
