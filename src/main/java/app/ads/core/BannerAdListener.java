/*
 * Relays banner SDK callbacks into a BannerContainer. Whichever of the receive or no-ad callbacks
 * arrives first settles the load, and a receive attaches a price when bidding is enabled. Later
 * display events are passed on as numeric event codes to the session's mGMAd when it is set.
 */
package app.ads.core;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerAdListener implements UnifiedBannerADListener {
    public final BannerContainer session;

    public BannerAdListener(BannerContainer session) {
        this.session = session;
    }

    public void onADReceive() {
        // The shared notified flag lets success or failure reach bidListener at most once,
        // whichever callback comes first; any later receive or no-ad call is ignored.
        if (!this.session.notified) {
            this.session.notified = true;
            if (!(this.session.bannerView == null)) {
                if (this.session.bidListener.isClientBidding()) {
                    int ecpm = this.session.bannerView.getECPM();
                    // A non-positive eCPM is reported as 0.0, so -1 becomes 0.0 while 150 becomes
                    // 150.0.
                    this.session.setCpm(ecpm > 0 ? (double) ecpm : 0.0d);
                } else if (this.session.bidListener.isMultiBidding()) {
                    this.session.setCpmLevel(this.session.bannerView.getECPMLevel());
                }
            }
            this.session.bidListener.notifyAdSuccess(this.session, this.session.mGMAd);
        }
    }

    public void onNoAD(AdError error) {
        if (!this.session.notified) {
            this.session.notified = true;
            // A null error still fails the load, with code -1 and a default message.
            this.session.bidListener.notifyAdFailed(error != null ? error.getErrorCode() : -1, error != null ? error.getErrorMsg() : StringDecoder.decode(""));
        }
    }

    public void onADLeftApplication() {
        if (this.session.mGMAd != null) {
            this.session.mGMAd.call(1016, null, Void.class);
        }
    }

    public void onADExposure() {
        if (this.session.mGMAd != null) {
            this.session.mGMAd.call(1008, null, Void.class);
        }
    }

    public void onADClosed() {
        if (this.session.mGMAd != null) {
            this.session.mGMAd.call(1014, null, Void.class);
        }
    }

    public void onADClicked() {
        if (this.session.mGMAd != null) {
            this.session.mGMAd.call(1009, null, Void.class);
        }
    }
}
