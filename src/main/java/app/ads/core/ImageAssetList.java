/*
 * Holds a list of image assets, each an integer id with a path.
 */
package app.ads.core;

import java.util.List;

public class ImageAssetList {

    public static class ImageAsset {
        public int id;
        public String path;
    }

    public List<ImageAsset> assets;
}
