/*
 * Wraps trim settings as animated content. It creates three keyframe animations from the trim's
 * start, end and offset, registers them with the drawing layer, and listens to each one. A change
 * in any of them is passed to every listener in this object's own list, in order of addition.
 * setContents does nothing.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

public class ShapeLayer implements Content, KeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    public final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final KeyframeAnimation<?, Float> positionAnimation;
    public final KeyframeAnimation<?, Float> sizeAnimation;
    public final KeyframeAnimation<?, Float> rotationAnimation;
    public final PathTrim.Mode mode;

    public ShapeLayer(BaseDrawingLayer BaseLayerVar, PathTrim shapeContent) {
        this.name = shapeContent.name;
        this.hidden = shapeContent.hidden;
        this.mode = shapeContent.mode;

        this.positionAnimation = shapeContent.start.createAnimation();
        this.sizeAnimation = shapeContent.end.createAnimation();
        this.rotationAnimation = shapeContent.offset.createAnimation();
        BaseLayerVar.addAnimation(this.positionAnimation);
        BaseLayerVar.addAnimation(this.sizeAnimation);
        BaseLayerVar.addAnimation(this.rotationAnimation);
        this.positionAnimation.listeners.add(this);
        this.sizeAnimation.listeners.add(this);
        this.rotationAnimation.listeners.add(this);

    }

    @Override
    public void onValueChanged() {
        // The size is read on each pass, so a listener added during notification is also called.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setContents(List<Content> list, List<Content> list2) {
    }

}
