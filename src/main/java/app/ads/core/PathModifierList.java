/*
 * Applies each stored shape layer to a path through CanvasLayerUtils, going from the last item to
 * the first.
 */
package app.ads.core;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathModifierList {
    public List<ShapeLayer> items = new ArrayList<>();

    public void applyTo(Path path) {
        for (int i = this.items.size() - 1; i >= 0; --i) {
            CanvasLayerUtils.applyLayer(path, this.items.get(i));
        }
    }
}
