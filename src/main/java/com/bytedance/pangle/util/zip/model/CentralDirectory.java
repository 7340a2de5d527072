package com.bytedance.pangle.util.zip.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CentralDirectory {
    public List<ZipEntry2> entries = new ArrayList<>();

    // drops the records whose names were left out of the rewritten archive
    public void collectNames(Set<String> removed) {
        for (Iterator<ZipEntry2> it = entries.iterator(); it.hasNext(); ) {
            if (removed.contains(it.next().name)) {
                it.remove();
            }
        }
    }
}
