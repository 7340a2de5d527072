/*
 * Adapts a single NativeUnifiedADData to the mediation Bridge protocol: call dispatches on an
 * integer code to read ad fields, create or bind views, control video and downloads, and send
 * bidding results. A peer Bridge handed in through code 40009 receives video events from
 * mediaListener as 600xx codes, but only after 40058 has bound a MediaView with that listener.
 * Shared state is adData, set in the constructor and cleared by 40011, plus the destroyed flag.
 * After destroy, reads return defaults instead of failing.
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

public class NativeAdBridge implements Bridge {
    /**
     * Peer that receives forwarded video events; it is null until code 40009 sets it, and events
     * arriving before then are only logged.
     */
    public Bridge bridge;
    /**
     * Set by code 40011 and reported by 40012; nothing clears it, and volatile lets a read on
     * another thread see the update.
     */
    public volatile boolean destroyed = false;
    /**
     * Passed to bindMediaView in code 40058. Each forwarding callback copies bridge into a local
     * once, so a concurrent change between the null check and the call cannot cause a
     * NullPointerException.
     */
    public NativeADMediaListener mediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoClicked() {
            AppUtils.log(StringDecoder.decode(""));
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                bridge.call(60004, null, Void.class);
            }
        }

        @Override
        public void onVideoCompleted() {
            AppUtils.log(StringDecoder.decode(""));
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                bridge.call(60005, null, Void.class);
            }
        }

        @Override
        public void onVideoError(AdError adError) {
            AppUtils.log(StringDecoder.decode("") + adError);
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                // The error is attached to a new ValueSet via LogHelper.addAdError with 50006, and
                // the built set goes out with code 60010.
                MediationValueSetBuilder create = MediationValueSetBuilder.create();
                LogHelper.addAdError(adError, create, 50006);
                bridge.call(60010, create.build(), Void.class);
            }
        }

        // Init, loading, ready, loaded and stop events are not forwarded to the peer.
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoLoaded(int i) {
        }

        @Override
        public void onVideoStart() {
            AppUtils.log(StringDecoder.decode(""));
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                bridge.call(60018, null, Void.class);
            }
        }

        @Override
        public void onVideoPause() {
            AppUtils.log(StringDecoder.decode(""));
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                bridge.call(60019, null, Void.class);
            }
        }

        @Override
        public void onVideoResume() {
            AppUtils.log(StringDecoder.decode(""));
            Bridge bridge = NativeAdBridge.this.bridge;
            if (bridge != null) {
                bridge.call(60020, null, Void.class);
            }
        }

        @Override
        public void onVideoStop() {
        }
    };
    /**
     * The wrapped ad; it becomes null after code 40011, and branches that check it return defaults
     * from then on.
     */
    public NativeUnifiedADData adData;

    public NativeAdBridge(NativeUnifiedADData nativeUnifiedADData) {
        this.adData = nativeUnifiedADData;
    }

    /**
     * Results go through an unchecked cast to T, so cls is never used for conversion; a caller
     * asking for the wrong type gets a ClassCastException at its own assignment. Codes that read
     * valueSet (40009, 40013, 40014, 40054 to 40059) need it non-null.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        NativeUnifiedADAppMiitInfo appMiitInfo;
        // Codes 40038 to 40044 read app information from getAppMiitInfo; they return an empty
        // string, or 0 for the size, when either adData or that info is null.
        if (i == 40038) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getAppName();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40039) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getAuthorName();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40040) {
            long packageSize = 0;
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    packageSize = appMiitInfo.getPackageSizeBytes();
                }
            }
            AppUtils.log(StringDecoder.decode("") + packageSize);
            // The byte count is returned boxed as a Long, so the caller must request Long.class.
            return (T) Long.valueOf(packageSize);
        } else if (i == 40041) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getPermissionsUrl();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40042) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getPrivacyAgreement();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40044) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getDescriptionUrl();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40043) {
            String value = "";
            if (this.adData != null) {
                appMiitInfo = this.adData.getAppMiitInfo();
                if (appMiitInfo != null) {
                    value = appMiitInfo.getVersionName();
                }
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40032) {
            String value = "";
            if (this.adData != null) {
                value = this.adData.getTitle();
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40033) {
            String value = "";
            if (this.adData != null) {
                value = this.adData.getDesc();
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40045) {
            String value = "";
            if (this.adData != null) {
                value = this.adData.getCTAText();
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40046) {
            String value = "";
            if (this.adData != null) {
                value = this.adData.getIconUrl();
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else if (i == 40047) {
            String value = "";
            if (this.adData != null) {
                value = this.adData.getImgUrl();
            }
            AppUtils.log(StringDecoder.decode("") + value);
            return (T) value;
        } else {
            if (i == 40048) {
                int pictureWidth = this.adData != null ? this.adData.getPictureWidth() : 0;
                // Integer fields are logged and returned through LogHelper.logAppendIntReturn,
                // which receives the same value twice; with no ad the width is 0.
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), pictureWidth, pictureWidth);
            } else if (i == 40049) {
                int pictureHeight = this.adData != null ? this.adData.getPictureHeight() : 0;
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), pictureHeight, pictureHeight);
            } else if (i == 40050) {
                // With no ad an empty list is returned; size is computed only for the log line and
                // guards against a null list.
                List imgList = this.adData != null ? this.adData.getImgList() : new ArrayList(0);
                int size = imgList != null ? imgList.size() : 0;
                AppUtils.log(StringDecoder.decode("") + imgList + StringDecoder.decode("") + size);
                return (T) imgList;
            } else if (i == 40051) {
                int appScore = this.adData != null ? this.adData.getAppScore() : 0;
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), appScore, appScore);
            } else if (i == 40052) {
                boolean appAd = false;
                if (this.adData != null) {
                    appAd = this.adData.isAppAd();
                }
                AppUtils.log(StringDecoder.decode("") + appAd);
                return (T) Boolean.valueOf(appAd);
            } else if (i == 40003) {
                // The default differs per code: with adData null, 40003 returns -1, 40053 returns
                // 1 and 40021 returns 0.
                int eCPM = this.adData != null ? this.adData.getECPM() : -1;
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), eCPM, eCPM);
            } else if (i == 40004) {
                String value = "";
                if (this.adData != null) {
                    value = this.adData.getECPMLevel();
                }
                AppUtils.log(StringDecoder.decode("") + value);
                return (T) value;
            } else if (i == 40053) {
                int appStatus = this.adData != null ? this.adData.getAppStatus() : 1;
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), appStatus, appStatus);
            } else if (i == 40010) {
                // Boxed so the same object can be logged and returned; it is false when no ad is
                // held.
                Boolean valid = this.adData != null ? this.adData.isValid() : false;
                LogHelper.logBoolean("", new StringBuilder(), valid);
                return (T) valid;
            } else if (i == 40054) {
                // Reports whether the view under key 50013 is a NativeAdContainer; a missing view
                // gives false.
                Boolean isContainer = valueSet.objectValue(50013, View.class) instanceof NativeAdContainer;
                LogHelper.logBoolean("", new StringBuilder(), isContainer);
                return (T) isContainer;
            } else if (i == 40055) {
                // Creates a fresh container from the Context under key 10000, or returns null when
                // that key holds none.
                Context context = valueSet.objectValue(10000, Context.class);
                AppUtils.log(StringDecoder.decode("") + context);
                if (context != null) {
                    return (T) new NativeAdContainer(context);
                }
                return null;
            } else if (i == 40056) {
                Context context2 = valueSet.objectValue(10000, Context.class);
                ViewGroup viewGroup = valueSet.objectValue(50013, ViewGroup.class);
                FrameLayout.LayoutParams layoutParams = valueSet.objectValue(50017, FrameLayout.LayoutParams.class);
                List list = valueSet.objectValue(50018, List.class);
                List list2 = valueSet.objectValue(50019, List.class);
                AppUtils.log(StringDecoder.decode("") + context2 + StringDecoder.decode("") + viewGroup + StringDecoder.decode("") + layoutParams + StringDecoder.decode("") + list + StringDecoder.decode("") + list2);
                // Binding happens only when adData exists and the view under 50013 is a
                // NativeAdContainer; otherwise nothing is bound and null is still returned.
                if (this.adData != null && viewGroup instanceof NativeAdContainer) {
                    this.adData.bindAdToView(context2, (NativeAdContainer) viewGroup, layoutParams, list, list2);
                }
                return null;
            } else if (i == 40057) {
                Context context3 = valueSet.objectValue(10000, Context.class);
                AppUtils.log(StringDecoder.decode("") + context3);
                if (context3 != null) {
                    return (T) new MediaView(context3);
                }
                return null;
            } else if (i == 40058) {
                ViewGroup viewGroup = valueSet.objectValue(50013, ViewGroup.class);
                Object objectValue = valueSet.objectValue(50020, Object.class);
                AppUtils.log(StringDecoder.decode("") + viewGroup + StringDecoder.decode("") + objectValue);
                // A default VideoOption is used unless key 50020 holds a VideoOption. The view
                // must be a MediaView, and binding attaches mediaListener, which is how video
                // events reach the peer bridge.
                VideoOption build = new VideoOption.Builder().build();
                if (objectValue instanceof VideoOption) {
                    build = (VideoOption) objectValue;
                }
                if (!(viewGroup instanceof MediaView)) {
                    return null;
                }
                if (this.adData != null) {
                    this.adData.bindMediaView((MediaView) viewGroup, build, this.mediaListener);
                }
                return null;
            } else if (i == 40059) {
                // The list under key 50021 is passed on unchecked, including when it is null.
                List ctaViews = valueSet.objectValue(50021, List.class);
                AppUtils.log(StringDecoder.decode("") + ctaViews);
                if (this.adData != null) {
                    this.adData.bindCTAViews(ctaViews);
                }
                return null;
            } else if (i == 40060) {
                AppUtils.log(StringDecoder.decode(""));
                // adData must be non-null here, so this code has to run before 40011; events go to
                // a NativeAdEventForwarder built around this bridge.
                this.adData.setNativeAdEventListener(new NativeAdEventForwarder(this));
                return null;
            } else if (i == 40009) {
                // Replaces the peer; a missing value sets it to null, which stops event
                // forwarding.
                this.bridge = valueSet.objectValue(50009, Bridge.class);
                return null;
            } else if (i == 40021) {
                int adPatternType = this.adData != null ? this.adData.getAdPatternType() : 0;
                return (T) LogHelper.logAppendIntReturn("", new StringBuilder(), adPatternType, adPatternType);
            } else if (i == 40015) {
                // Returns null when no ad is held; the map is otherwise returned as adData gives
                // it.
                Map<String, Object> extraInfo = this.adData != null ? this.adData.getExtraInfo() : null;
                LogHelper.logMap("", new StringBuilder(), extraInfo);
                return (T) extraInfo;
            } else if (i == 40061) {
                AppUtils.log(StringDecoder.decode(""));
                if (this.adData != null) {
                    this.adData.resume();
                }
                return null;
            } else if (i == 40062) {
                AppUtils.log(StringDecoder.decode(""));
                if (this.adData != null) {
                    this.adData.pauseVideo();
                }
                return null;
            } else if (i == 40011) {
                AppUtils.log(StringDecoder.decode(""));
                // The flag is set before teardown. A second destroy only sets the flag again,
                // because adData is already null.
                this.destroyed = true;
                if (this.adData != null) {
                    this.adData.destroy();
                    this.adData = null;
                }
                return null;
            } else if (i == 40012) {
                boolean z = this.destroyed;
                LogHelper.logBoolean("", new StringBuilder(), Boolean.valueOf(z));
                return (T) Boolean.valueOf(z);
            } else if (i == 40063) {
                AppUtils.log(StringDecoder.decode(""));
                if (this.adData != null) {
                    this.adData.pauseAppDownload();
                }
                return null;
            } else if (i == 40064) {
                AppUtils.log(StringDecoder.decode(""));
                if (this.adData != null) {
                    this.adData.resumeAppDownload();
                }
                return null;
            } else if (i == 40013) {
                // i is reused to hold the int under key 40013, so after this line it no longer
                // holds the dispatch code.
                i = valueSet.intValue(40013);
                AppUtils.log(StringDecoder.decode("") + i);
                if (this.adData != null) {
                    this.adData.sendWinNotification(i);
                }
                return null;
            } else if (i == 40014) {
                Map map = valueSet.objectValue(50010, Map.class);
                LogHelper.logMap("", new StringBuilder(), map);
                // A loss notice is sent only when the map exists, adData exists and the entry
                // under the decoded key is a BiddingLossReason. That reason is mapped to a code by
                // LossReasonMapper, and 0 and null go as the other arguments.
                if (map != null && this.adData != null) {
                    Object obj = map.get(StringDecoder.decode(""));
                    if (obj instanceof MediationConstant.BiddingLossReason) {
                        this.adData.sendLossNotification(0, LossReasonMapper.getBiddingLossCode((MediationConstant.BiddingLossReason) obj), null);
                    }
                }
                return null;
            } else if (i == 40065) {
                AppUtils.log(StringDecoder.decode(""));
                if (this.adData != null) {
                    this.adData.negativeFeedback();
                }
                return null;
            } else {
                // Unrecognised codes are ignored and return null.
                return null;
            }
        }
    }

    /**
     * Always null; this bridge exposes no ValueSet of its own.
     */
    @Override
    public ValueSet values() {
        return null;
    }
}
