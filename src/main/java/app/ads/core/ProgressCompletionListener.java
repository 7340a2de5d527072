package app.ads.core;

public class ProgressCompletionListener implements KeyframeAnimation.AnimationListener {
    public final BaseLayer2 target;

    public ProgressCompletionListener(BaseLayer2 layer) {
        this.target = layer;
    }

    @Override
    public void updateCompletionState() {
        BaseLayer2 layer = this.target;
        boolean complete;
        if (layer.progressAnimation.getFloatValue() == (float) 1) {
            complete = true;
        } else {
            complete = false;
        }

        if (complete != layer.complete) {
            layer.complete = complete;
            layer.drawable.invalidateSelf();
        }

    }
}
