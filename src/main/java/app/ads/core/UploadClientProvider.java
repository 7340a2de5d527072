/*
 * Holds one UploadClient, built with the no-argument constructor, behind a Holder class that is
 * initialized on first use.
 */
package app.ads.core;

public class UploadClientProvider {
    public UploadClient client = new UploadClient();

    public static class Holder {
        public static final UploadClientProvider INSTANCE = new UploadClientProvider();
    }

    public UploadClient getClient() {
        return client;
    }
}
