// Stand-in for the Kuaishou plugin library's record of an installed plugin version; newest version first.
package com.kwad.library.solder.lib.model;

public final class TaskInfo implements Comparable<TaskInfo> {
    public String id;
    public String version;
    public boolean matched;

    @Override
    public int compareTo(TaskInfo other) {
        return -version.compareTo(other.version);
    }
}
