/*
 * Groups four values that a thumbnail fetch reads together, each set once by the constructor.
 */
package app.ads.core;

import android.content.ContentResolver;

import java.util.List;

/** What LocalUriFetcher needs to open a MediaStore thumbnail and read its orientation. */
public class ThumbnailRequest {
    public static final String TAG = StringDecoder.decode("");
    public final List<HeaderParser> parsers;
    public final ThumbnailQuery query;
    public final ItemCache arrayPool;
    public final ContentResolver contentResolver;

    /**
     * The parsers list is stored as passed, not copied, so later changes the caller makes to it
     * show through.
     */
    public ThumbnailRequest(List<HeaderParser> parsers, ThumbnailQuery query, ItemCache arrayPool, ContentResolver contentResolver) {
        this.parsers = parsers;
        this.query = query;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
    }
}
