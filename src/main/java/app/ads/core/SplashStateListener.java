package app.ads.core;

/**
 * The listener SlotAdLoader's splash waterfall hands each unit (the units report through it under this name):
 * a loaded ad goes to the slot's LoadListener, which puts it into the container; the unit's click, failure,
 * skip and end go to the step's callbacks (a failure loads the next unit of the waterfall).
 */
public abstract class SplashStateListener implements AdUnit.AdEventListener, SplashAdManager.LoadListener, AdLoaderImpl.Callback2Impl {
    public final RewardAdLoader.LoadListener loadListener;
    public SplashLoadRequest.Callback callback;
    public AdListener adListener;

    public SplashStateListener(RewardAdLoader.LoadListener loadListener) {
        this.loadListener = loadListener;
        this.callback = new SplashLoadRequest.Callback() {
            @Override
            public void onLoaded(ViewGroupApplier ad) {
                show(ad);
            }

            @Override
            public void onSuccess(ViewGroupApplier ad) {
                show(ad);
            }
        };
        this.adListener = new AdListener() {
            @Override
            public void onAdLoaded(AdResult result) {
                show((ViewGroupApplier) result);
            }

            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onAdDismiss() {
                onClose();
            }

            @Override
            public void onError(String errorMsg) {
                onFailed(errorMsg);
            }
        };
    }

    public abstract void onAdClicked();

    public abstract void onAdFailed(String error);

    public abstract void onAdSkipped();

    public abstract void onAdDismissed();

    void show(ViewGroupApplier ad) {
        if (loadListener != null) {
            loadListener.onAdLoaded(ad);
        }
    }

    public void onFail(String message) {
        onAdFailed(message);
    }

    @Override
    public void onFailed(String message) {
        onAdFailed(message);
    }

    public void onClicked() {
        onAdClicked();
    }

    public void onClick() {
        onAdClicked();
    }

    public void onSkipped() {
        onAdSkipped();
    }

    public void onShowEnd() {
        onAdDismissed();
    }

    public void onDismissed() {
        onAdDismissed();
    }

    public void onClose() {
        onAdDismissed();
    }
}
