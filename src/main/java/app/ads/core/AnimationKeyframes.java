/*
 * Builds, for each mask in the given list, a path animation and an opacity animation, and keeps
 * them in two lists aligned by index with the masks.
 */
package app.ads.core;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class AnimationKeyframes {
    public final List<Mask> shapeDataList;
    public final List<KeyframeAnimation<ShapeData, Path>> pathKeyframes;
    public final List<KeyframeAnimation<Integer, Integer>> alphaKeyframes;

    public AnimationKeyframes(List<Mask> list) {
        this.shapeDataList = list;
        this.pathKeyframes = new ArrayList<>(list.size());
        this.alphaKeyframes = new ArrayList<>(list.size());

        // Index i in both lists belongs to mask i, so path, alpha and mask pair by position; an
        // empty list gives two empty lists.
        for (int i = 0; i < list.size(); ++i) {
            this.pathKeyframes.add(list.get(i).path.createAnimation());
            this.alphaKeyframes.add(list.get(i).opacity.createAnimation());
        }

    }
}
