/*
 * Reports scene-level events keyed by ad style instead of an ad template. reportScene,
 * reportScenePosition and reportSceneWithTag take the ad count and position id from a SceneImpl
 * and send through report at rate 0.001. reportErrorCode sends directly at rate 1.0, with params
 * derived from an adScene integer. The public wrappers catch any Throwable and forward it to
 * ServiceProvider.reportSdkCaughtException; report does not.
 */
package com.kwad.sdk.commercial.d;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;

/**
 * 商业化框架上报日志工具类
 */
public final class SceneReporter {

    /**
     * The rate of 1.0 is the highest among these reporters. The raw errorCode is mapped through
     * CommercialParams.toErrorCode before it is stored on the info.
     */
    public static void reportErrorCode(int adScene, int errorCode, String errorMsg, String position) {
        try {
            CommercialSender.send(CommercialBuilder.create()
                    .setCategory(StringDecoder.decode(""))
                    .setSampleRate(1.0)
                    .setParams(CommercialParams.fromAdStyle(adScene))
                    .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                    .setInfo(CommercialEventInfo.create()
                            .setEvent(StringDecoder.decode(""))
                            .setPosition(position)
                            .setErrorCode(CommercialParams.toErrorCode(errorCode))
                            .setErrorMsg(errorMsg)));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Records the caller-supplied num as the ad count, instead of scene.getAdNum().
     */
    public static void reportSceneCount(SceneImpl scene, int num) {
        try {
            report(scene, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode(""))
                    .setAdNum(num));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Unlike the template-based reporters, this sets no ad template on the info. A null scene
     * throws NullPointerException at getAdStyle, and nothing here catches it.
     */
    public static void report(SceneImpl scene, CommercialBaseInfo commercialInfo) {
        CommercialSender.send(CommercialBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.001)
                .setParams(CommercialParams.fromAdStyle(scene.getAdStyle()))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(commercialInfo));
    }

    /**
     * Carries both a position and a scene type, alongside the scene's ad count and position id.
     */
    public static void reportScene(SceneImpl scene, String position, String sceneType) {
        try {
            report(scene, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode(""))
                    .setAdNum(scene.getAdNum())
                    .setPosition(position)
                    .setSceneType(sceneType)
                    .setPosId(scene.getPosId()));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Sends only the ad count and position id, with no position and no scene type.
     */
    public static void reportScenePosition(SceneImpl scene) {
        try {
            report(scene, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode(""))
                    .setAdNum(scene.getAdNum())
                    .setPosId(scene.getPosId()));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportSceneWithTag(SceneImpl scene, String sceneType) {
        try {
            report(scene, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode(""))
                    .setAdNum(scene.getAdNum())
                    .setPosition(sceneType)
                    .setPosId(scene.getPosId()));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

}
