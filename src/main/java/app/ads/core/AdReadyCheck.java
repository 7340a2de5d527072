package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public class AdReadyCheck implements Callable {

    public final AdHolder owner;

    public AdReadyCheck(AdHolder owner) {
        this.owner = owner;

    }

    @Override
    public Object call() {
        LiteAbstractAD ad = owner.ad;
        if (ad != null && ad.isValid()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
