package app.ads.core;

import java.util.Comparator;

/** Orders the lower-cased query or header names that go into a signature. */
public class QueryNameComparator implements Comparator<String> {
    public final StringSetHolder holder;

    public QueryNameComparator(StringSetHolder holder) {
        this.holder = holder;
    }

    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
