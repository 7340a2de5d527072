/*
 * Adapts a GDT unified native ad to the mediation Bridge protocol in both directions. call answers
 * numbered queries about the ad data, such as texts, images, app info, price, pattern type and
 * state, and returns fixed defaults when the data is absent. It also performs numbered actions:
 * creating and binding containers and media views, controlling video and downloads, sending bid
 * win or loss notices, and destroying the ad. mediaListener carries video events the other way, as
 * numbered calls on the caller bridge that command 40009 stores; events arriving before that are
 * only logged. Unknown commands return null.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GdtUnifiedAdBridge implements Bridge {
    /**
     * Set by command 40009 from key 50009; mediaListener reports video events to it when present.
     */
    public Bridge caller;
    /**
     * Cleared to null by command 40011, after which every query falls back to its default.
     */
    public NativeUnifiedADData adData;
    /**
     * Volatile, so a destroy on one thread is seen by a later 40012 query on another.
     */
    public volatile boolean destroyed = false;

    public GdtUnifiedAdBridge(NativeUnifiedADData adData) {
        this.adData = adData;
    }

    /**
     * Built once per bridge, so every media view bound through command 40058 reports to this same
     * listener.
     */
    public NativeADMediaListener mediaListener = new NativeADMediaListener() {
        public void onVideoInit() {
        }

        public void onVideoLoading() {
        }

        public void onVideoReady() {
        }

        // Start, pause, resume, completion, click and error each map to a fixed callback code
        // (60018, 60019, 60020, 60005, 60004, 60010); init, loading, ready, stop and loaded are
        // ignored.
        public void onVideoStart() {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (caller != null) {
                caller.call(60018, null, Void.class);
            }
        }

        public void onVideoPause() {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (caller != null) {
                caller.call(60019, null, Void.class);
            }
        }

        public void onVideoResume() {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (caller != null) {
                caller.call(60020, null, Void.class);
            }
        }

        public void onVideoStop() {
        }

        public void onVideoCompleted() {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (caller != null) {
                caller.call(60005, null, Void.class);
            }
        }

        public void onVideoError(AdError adError) {
            MiscUtils.logWithThread(StringDecoder.decode("") + adError);
            if (caller != null) {
                // The error details are packed under key 50006 of a new value set, so the caller
                // receives them along with code 60010.
                MediationValueSetBuilder builder = MediationValueSetBuilder.create();
                StringBuilderUtils.addAdError(adError, builder, 50006);
                caller.call(60010, builder.build(), Void.class);
            }
        }

        public void onVideoClicked() {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (caller != null) {
                caller.call(60004, null, Void.class);
            }
        }

        public void onVideoLoaded(int videoDuration) {
        }
    };

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int type, ValueSet obj, Class<T> returnType) {
        // Commands 40038 to 40044 read fields of getAppMiitInfo; each returns an empty string, or
        // 0 for package size, when the data or that info is missing.
        if (type == 40038) {
            String title = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    title = appMiitInfo.getAppName();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + title);
            return (T) title;
        } else if (type == 40039) {
            String title = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    title = appMiitInfo.getAuthorName();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + title);
            return (T) title;
        } else if (type == 40040) {
            long packageSizeBytes = 0;
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    packageSizeBytes = appMiitInfo.getPackageSizeBytes();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + packageSizeBytes);
            // Boxed as a Long so it can be returned through the generic result type.
            return (T) Long.valueOf(packageSizeBytes);
        } else if (type == 40041) {
            String permissionUrl = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    permissionUrl = appMiitInfo.getPermissionsUrl();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + permissionUrl);
            return (T) permissionUrl;
        } else if (type == 40042) {
            String privacyUrl = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    privacyUrl = appMiitInfo.getPrivacyAgreement();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + privacyUrl);
            return (T) privacyUrl;
        } else if (type == 40044) {
            String descUrl = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    descUrl = appMiitInfo.getDescriptionUrl();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + descUrl);
            return (T) descUrl;
        } else if (type == 40043) {
            String versionName = "";
            if (adData != null) {
                NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    versionName = appMiitInfo.getVersionName();
                }
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + versionName);
            return (T) versionName;
        } else if (type == 40032) {
            // Plain text fields default to an empty string when adData is null, for example after
            // command 40011 has cleared it.
            String title = "";
            if (adData != null) {
                title = adData.getTitle();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + title);
            return (T) title;
        } else if (type == 40033) {
            String desc = "";
            if (adData != null) {
                desc = adData.getDesc();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + desc);
            return (T) desc;
        } else if (type == 40045) {
            String cta = "";
            if (adData != null) {
                cta = adData.getCTAText();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + cta);
            return (T) cta;
        } else if (type == 40046) {
            String iconUrl = "";
            if (adData != null) {
                iconUrl = adData.getIconUrl();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + iconUrl);
            return (T) iconUrl;
        } else if (type == 40047) {
            String imgUrl = "";
            if (adData != null) {
                imgUrl = adData.getImgUrl();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + imgUrl);
            return (T) imgUrl;
        } else if (type == 40048) {
            // Width, height, score and pattern type default to 0 without data; whatever
            // logAppendIntReturn returns is what the caller receives.
            int pictureWidth = 0;
            if (adData != null) {
                pictureWidth = adData.getPictureWidth();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), pictureWidth, pictureWidth);
        } else if (type == 40049) {
            int pictureHeight = 0;
            if (adData != null) {
                pictureHeight = adData.getPictureHeight();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), pictureHeight, pictureHeight);
        } else if (type == 40050) {
            // Without data an empty list is returned; with data the SDK's list is returned as is
            // and may be null, which is why the log guards the size.
            List<String> list = null;
            if (adData != null) {
                list = adData.getImgList();
            } else {
                list = new ArrayList<>(0);
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + list + StringDecoder.decode("") + (list != null ? list.size() : 0));
            return (T) list;
        } else if (type == 40051) {
            int appScore = 0;
            if (adData != null) {
                appScore = adData.getAppScore();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), appScore, appScore);
        } else if (type == 40052) {
            boolean isAppAd = false;
            if (adData != null) {
                isAppAd = adData.isAppAd();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + isAppAd);
            return (T) Boolean.valueOf(isAppAd);
        } else if (type == 40003) {
            // ECPM defaults to -1 when there is no data.
            int eCPM = -1;
            if (adData != null) {
                eCPM = adData.getECPM();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), eCPM, eCPM);
        } else if (type == 40004) {
            String eCPMLevel = "";
            if (adData != null) {
                eCPMLevel = adData.getECPMLevel();
            }
            MiscUtils.logWithThread(StringDecoder.decode("") + eCPMLevel);
            return (T) eCPMLevel;
        } else if (type == 40053) {
            // App status defaults to 1 when there is no data.
            int appStatus = 1;
            if (adData != null) {
                appStatus = adData.getAppStatus();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), appStatus, appStatus);
        } else if (type == 40010) {
            // Reports false once adData has been cleared by destroy.
            Boolean isValid = false;
            if (adData != null) {
                isValid = adData.isValid();
            }
            StringBuilderUtils.logValue("", new StringBuilder(), isValid);
            return (T) isValid;
        } else if (type == 40054) {
            // Answers whether the view under key 50013 is a NativeAdContainer. obj must be
            // non-null for this and for every other command that reads it.
            Boolean valid = obj.objectValue(50013, View.class) instanceof NativeAdContainer;
            StringBuilderUtils.logValue("", new StringBuilder(), valid);
            return (T) valid;
        } else if (type == 40055) {
            // Creates a container for the caller to lay the ad into; without a context the branch
            // falls through and returns null.
            Context context = obj.objectValue(10000, Context.class);
            MiscUtils.logWithThread(StringDecoder.decode("") + context);
            if (context != null) {
                return (T) new NativeAdContainer(context);
            }
        } else if (type == 40056) {
            Context context = obj.objectValue(10000, Context.class);
            ViewGroup container = obj.objectValue(50013, ViewGroup.class);
            FrameLayout.LayoutParams layoutParams = obj.objectValue(50017, FrameLayout.LayoutParams.class);
            List<View> clickViews = obj.objectValue(50018, List.class);
            List<View> creatives = obj.objectValue(50019, List.class);
            MiscUtils.logWithThread(StringDecoder.decode("") + context + StringDecoder.decode("") + container + StringDecoder.decode("") + layoutParams + StringDecoder.decode("") + clickViews + StringDecoder.decode("") + creatives);
            // Binding happens only when the view under key 50013 is a NativeAdContainer, such as
            // one made by command 40055; any other container is ignored without notice.
            if (adData != null && container instanceof NativeAdContainer) {
                adData.bindAdToView(context, (NativeAdContainer) container, layoutParams, clickViews, creatives);
            }
        } else if (type == 40057) {
            Context context = obj.objectValue(10000, Context.class);
            MiscUtils.logWithThread(StringDecoder.decode("") + context);
            // Creates the media view that command 40058 later binds; without a context, null is
            // returned.
            if (context != null) {
                return (T) new MediaView(context);
            }
        } else if (type == 40058) {
            ViewGroup container = obj.objectValue(50013, ViewGroup.class);
            Object option = obj.objectValue(50020, Object.class);
            MiscUtils.logWithThread(StringDecoder.decode("") + container + StringDecoder.decode("") + option);
            // A default VideoOption is used unless the value under key 50020 is itself a
            // VideoOption.
            VideoOption videoOption = new VideoOption.Builder().build();
            if (option instanceof VideoOption) {
                videoOption = (VideoOption) option;
            }
            // Only a MediaView container is bound, and always with mediaListener, so video events
            // reach the caller bridge.
            if (container instanceof MediaView && adData != null) {
                adData.bindMediaView((MediaView) container, videoOption, mediaListener);
            }
        } else if (type == 40059) {
            List<View> ctaViews = obj.objectValue(50021, List.class);
            MiscUtils.logWithThread(StringDecoder.decode("") + ctaViews);
            if (adData != null) {
                adData.bindCTAViews(ctaViews);
            }
        } else if (type == 40060) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            // The event listener is built with this bridge, and adData must still be set at this
            // point.
            adData.setNativeAdEventListener(new NativeEventListener(this));
        } else if (type == 40009) {
            caller = obj.objectValue(50009, Bridge.class);
        } else if (type == 40021) {
            int adPatternType = 0;
            if (adData != null) {
                adPatternType = adData.getAdPatternType();
            }
            return (T) StringBuilderUtils.logAppendIntReturn("", new StringBuilder(), adPatternType, adPatternType);
        } else if (type == 40015) {
            Map<String, Object> map = null;
            if (adData != null) {
                map = adData.getExtraInfo();
            }
            // The map is null when there is no data.
            StringBuilderUtils.logValue("", new StringBuilder(), map);
            return (T) map;
        } else if (type == 40061) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (adData != null) {
                adData.resume();
            }
        } else if (type == 40062) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (adData != null) {
                adData.pauseVideo();
            }
        } else if (type == 40011) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            // Destroy raises the flag, destroys the ad and clears adData, so later queries fall
            // back to their defaults.
            destroyed = true;
            if (adData != null) {
                adData.destroy();
                adData = null;
            }
        } else if (type == 40012) {
            Boolean isDestroyed = destroyed;
            StringBuilderUtils.logValue("", new StringBuilder(), isDestroyed);
            return (T) isDestroyed;
        } else if (type == 40063) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (adData != null) {
                adData.pauseAppDownload();
            }
        } else if (type == 40064) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (adData != null) {
                adData.resumeAppDownload();
            }
        } else if (type == 40013) {
            // The winning price is read from the value set under the command's own code, 40013.
            int winnerPrice = obj.intValue(40013);
            MiscUtils.logWithThread(StringDecoder.decode("") + winnerPrice);
            if (adData != null) {
                adData.sendWinNotification(winnerPrice);
            }
        } else if (type == 40014) {
            Map<String, Object> info = obj.objectValue(50010, Map.class);
            StringBuilderUtils.logValue("", new StringBuilder(), info);
            if (info != null && adData != null) {
                // Only a BiddingLossReason found in the map is reported, using the code
                // LossReasonMapper maps it to; any other value sends nothing.
                Object lossReason = info.get(StringDecoder.decode(""));
                if (lossReason instanceof MediationConstant.BiddingLossReason) {
                    int code = LossReasonMapper.getBiddingLossCode((MediationConstant.BiddingLossReason) lossReason);
                    adData.sendLossNotification(0, code, null);
                }
            }
        } else if (type == 40065) {
            MiscUtils.logWithThread(StringDecoder.decode(""));
            if (adData != null) {
                adData.negativeFeedback();
            }
        }
        // Action commands and unknown codes return null; the 40055 and 40057 branches also end
        // here when no context is given.
        return null;
    }
}
