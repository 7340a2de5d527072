package app.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

/**
 * The splash waterfall of one load: tries the slot's units in order, shows the first loaded ad in the container
 * and reports to the AdListener; a unit's failure moves on to the next unit, the last failure is reported.
 */
public final class SplashStateListener implements AdUnit.AdEventListener, SplashAdManager.LoadListener, AdLoaderImpl.Callback2Impl {
    public final Activity activity;
    public final String slotId;
    public final String placementId;
    public final ViewGroup container;
    public final AdListener target;
    public final List<? extends AdConfig2.AdConfig> flow;
    public int index = -1;
    public boolean finished;
    public SplashLoadRequest.Callback callback;
    public AdListener adListener;

    public SplashStateListener(Activity activity, String slotId, String placementId, ViewGroup container,
                               AdListener target, List<? extends AdConfig2.AdConfig> flow) {
        this.activity = activity;
        this.slotId = slotId;
        this.placementId = placementId;
        this.container = container;
        this.target = target;
        this.flow = flow;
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
                show(result instanceof ViewGroupApplier ? (ViewGroupApplier) result : null);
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

    /** Loads the next unit of the waterfall, or reports the failure when none is left. */
    public void loadNext(String lastError) {
        while (++index < flow.size()) {
            AdUnit unit = createUnit(flow.get(index));
            if (unit != null) {
                final int current = index;
                try {
                    unit.load(this, current);
                } catch (Exception e) {
                    DebugLog.debug(StringDecoder.decode("") + e);
                    continue;
                }
                return;
            }
        }
        if (!finished) {
            finished = true;
            target.onError(lastError);
        }
    }

    public AdUnit createUnit(AdConfig2.AdConfig item) {
        String name = item == null ? null : item.name;
        if (name == null) {
            return null;
        }
        if (Objects.equals(ModelInfo.CSJ.mName, name)) {
            return new PrimaryAdUnit(activity, item, placementId);
        }
        if (Objects.equals(ModelInfo.TENCENT.mName, name)) {
            return new GdtSplashAd(activity, item, placementId);
        }
        if (Objects.equals(ModelInfo.KUAISHOU.mName, name)) {
            return new KuaishouSplashAdapter(activity, item, placementId);
        }
        return null;
    }

    void show(ViewGroupApplier ad) {
        if (finished) {
            return;
        }
        if (ad == null || container == null) {
            onFailed(StringDecoder.decode(""));
            return;
        }
        ad.apply(container);
        target.onAdLoaded(ad instanceof AdResult ? (AdResult) ad : new AdResult() {
        });
    }

    public void onFail(String message) {
        onFailed(message);
    }

    @Override
    public void onFailed(String message) {
        if (!finished) {
            loadNext(message);
        }
    }

    public void onClicked() {
        onClick();
    }

    public void onClick() {
        target.onAdClicked();
    }

    public void onSkipped() {
        onClose();
    }

    public void onShowEnd() {
        onClose();
    }

    public void onDismissed() {
        onClose();
    }

    public void onClose() {
        if (!finished) {
            finished = true;
            target.onAdDismiss();
        }
    }
}
