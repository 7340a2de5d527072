/*
 * Derives a file name for a Uri in two ways. resolveFileName queries the content resolver only
 * when the scheme matches a fixed string, and otherwise uses the text after the last path
 * separator. queryDisplayName always queries and falls back to the full path.
 */
package app.ads.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class UriNameResolver {

    static {
        StringCodec.decode("");
    }

    public static String resolveFileName(Context ctx, Uri uri) {
        boolean fromContent = uri.getScheme().equals(StringCodec.decode(""));
        String filename = null;
        if (fromContent) {
            Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int col = cursor.getColumnIndex(StringCodec.decode(""));
                        // Any exception while reading is printed and leaves filename null, so the
                        // path fallback runs; finally closes the cursor in every case.
                        filename = cursor.getString(col);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        }
        // Fall back to the last path segment
        if (filename == null) {
            // Example: the path /docs/a/report.pdf gives report.pdf, and a path with no separator
            // is returned whole.
            filename = uri.getPath();
            int p = filename.lastIndexOf(File.separator);
            if (p != -1)
                filename = filename.substring(p + 1);
        }
        return filename;
    }

    public static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            String filename = uri.getPath();
            int columnIndex = cursor.getColumnIndex(StringCodec.decode(""));
            // A column index of -1 keeps the path. Unlike resolveFileName, the fallback here is
            // the whole path, not its last segment.
            if (cursor.moveToFirst() && columnIndex != -1) {
                filename = cursor.getString(columnIndex);
            }
            cursor.close();
            return filename;
        }
    }
}
