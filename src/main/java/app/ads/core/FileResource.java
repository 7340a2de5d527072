/*
 * Glide Resource wrapper around a File, stored as given and reported with size 1; recycle has
 * nothing to release.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        AdUtils.requireNotNull(file);
        this.file = file;
    }

    @Override
    public Class getResourceClass() {
        // Returns the runtime class of the stored object, so a File subclass reports itself.
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public void recycle() {

    }

    @Override
    public final int getSize() {
        return 1;
    }
}
