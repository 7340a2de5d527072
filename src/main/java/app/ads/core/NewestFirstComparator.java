/*
 * Orders File objects by last-modified time with the newest first, by comparing the second
 * argument's time against the first's; the constructor ignores its argument.
 */
package app.ads.core;

import java.io.File;
import java.util.Comparator;

public class NewestFirstComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return Long.valueOf(((File) obj2).lastModified()).compareTo(Long.valueOf(((File) obj).lastModified()));
    }

    public NewestFirstComparator(FileCache owner) {
    }
}
