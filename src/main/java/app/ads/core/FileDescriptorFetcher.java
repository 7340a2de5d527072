/*
 * Supplies AssetLoader with the descriptor-specific steps: open the asset with AssetManager.openFd
 * and return its ParcelFileDescriptor, close that descriptor when finished, and report
 * ParcelFileDescriptor as the data type.
 */
package app.ads.core;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Opens an asset as a ParcelFileDescriptor. */
public class FileDescriptorFetcher extends AssetLoader<ParcelFileDescriptor> {
    public FileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public ParcelFileDescriptor open(AssetManager assetManager, String path) throws IOException {
        // openFd only works for assets stored uncompressed in the package; compressed ones make it
        // throw.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
