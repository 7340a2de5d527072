/*
 * Chooses and builds the player for a video: a PreloadVideoPlayer when software playback is
 * forced, caching is requested and the player is enabled, and a SystemVideoPlayer otherwise or
 * whenever construction throws. The choice is kept in the shared static playerType. The inputs
 * behind it are packed into a flag mask that is reported only when it differs from the last mask
 * sent.
 */
package com.kwad.sdk.core.video.player;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.ActionReport;
import com.kwad.sdk.core.report.ReportDispatcher;
import com.kwad.sdk.service.CrashReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;
import com.kwad.sdk.utils.PlayerFlagUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoPlayerFactory {
    public static final AtomicBoolean sPrepared = new AtomicBoolean(false);
    public static AtomicBoolean lazyEnabledFlag;
    public static boolean exceptionReported;
    /**
     * Stays -1 until the first report, then holds the last mask sent so an unchanged mask is not
     * reported again.
     */
    public static int lastReportedFlags = -1;
    /**
     * Set to 1 after a SystemVideoPlayer is built and 2 after a PreloadVideoPlayer; it is 0 before
     * any createPlayer call.
     */
    public static int playerType;
    public static final AtomicBoolean hardwareDisabled = new AtomicBoolean(false);

    /**
     * Either source is enough: a runtime hardware-disable or the framework config switch.
     */
    public static boolean isSoftwarePlayerForced() {
        return hardwareDisabled.get() || FrameworkConfig.playerSwitchOn;
    }

    public static int getPlayerType() {
        return playerType;
    }

    public static boolean isPlayerEnabled() {
        // Created on first use holding true, so the player counts as enabled until the flag is set
        // to false.
        if (lazyEnabledFlag == null) {
            lazyEnabledFlag = new AtomicBoolean(true);
        }
        return lazyEnabledFlag.get();
    }

    public static VideoPlayer createPlayer(@NonNull Context context, boolean extraOption, boolean withCache, boolean isForceVideo, int position) {
        VideoPlayerImpl videoPlayerImpl;
        boolean isException = false;
        try {
            // All three conditions must hold for the preload player; for example, withCache false
            // yields the system player whatever the other two are.
            if (!isSoftwarePlayerForced() || !withCache || !isPlayerEnabled()) {
                Logger.i(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                videoPlayerImpl = new SystemVideoPlayer();
                playerType = 1;
            } else {
                Logger.i(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                videoPlayerImpl = new PreloadVideoPlayer(position);
                playerType = 2;
                ((PreloadVideoPlayer)videoPlayerImpl).setExtraOption(extraOption);
            }
        } catch (Throwable th) {
            isException = true;
            Logger.e(StringDecoder.decode(""),
                    StringDecoder.decode(""), th);
            // Only the first failure in the process reaches the crash reporter; later ones are
            // only logged.
            if (!exceptionReported) {
                exceptionReported = true;
                CrashReporter.gatherException(th);
            }
            // The fallback means a player is still returned after a failure.
            videoPlayerImpl = new SystemVideoPlayer();
            playerType = 1;
        }
        // The service is null-checked first; when it is absent, the flag is false.
        boolean serviceFlag = ServiceProvider.get(AppContextService.class) != null
                && ServiceProvider.get(AppContextService.class).isMediaPlayerSupported();
        // Combine the player decision inputs into a bit mask; it is reported only when it changes
        int flag = PlayerFlagUtils.computeFlags(isSoftwarePlayerForced(), serviceFlag,
                withCache, isPlayerEnabled(), isException, isForceVideo, videoPlayerImpl.getMediaPlayerType());
        Logger.printDebug(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(Integer.toBinaryString(flag)).toString());
        if (lastReportedFlags != flag) {
            lastReportedFlags = flag;
            reportPlayerFlags(flag);
        }
        return videoPlayerImpl;
    }

    public static void reportPlayerFlags(int i) {
        ActionReport eVar = new ActionReport(10212L);
        eVar.playerFlags = i;
        ReportDispatcher.report(eVar);
    }
}
