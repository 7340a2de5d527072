package app.ads.core;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** Accepts the entries whose names match the device-info pattern (the CPU cores under the system's cpu folder). */
public final class EntryFilter implements FileFilter {
    public final DeviceFactsReader owner;

    public EntryFilter(DeviceFactsReader owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return Pattern.matches(StringDecoder.decode(""), file.getName());
    }
}
