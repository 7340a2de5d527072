package app.ads.core;

public class ProgressCompletionListener implements KeyframeAnimation.AnimationListener {
    public final BaseLayer2 target;

    public ProgressCompletionListener(BaseLayer2 layer) {
        this.target = layer;
    }

    @Override
    public void onValueChanged() {
        BaseLayer2 layer = this.target;
        boolean complete;
        if (layer.progressAnimation.getValue() == (float) 1) {
            complete = true;
        } else {
            complete = false;
        }

        if (complete != layer.complete) {
            layer.complete = complete;
            layer.lottieDrawable.invalidateSelf();
        }

    }
}
