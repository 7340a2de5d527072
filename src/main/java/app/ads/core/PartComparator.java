/*
 * Compares runs by parsing their labels as integers. The owner is stored but not used in compare.
 */
package app.ads.core;

import java.util.Comparator;

/** Orders listed parts by part number. */
public class PartComparator implements Comparator<TextInfo.Run> {
    public final Controller owner;

    public PartComparator(Controller owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TextInfo.Run a, TextInfo.Run b) {
        // The comparison is numeric, so "10" sorts after "9", and a non-numeric label throws
        // NumberFormatException.
        return Integer.compare(Integer.parseInt(a.label), Integer.parseInt(b.label));
    }
}
