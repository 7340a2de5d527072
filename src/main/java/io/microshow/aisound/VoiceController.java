/*
 * Wraps the static AiSound engine for one recording, holding its file path and length. Engine
 * setup, playback and saving run on the shared ExecutorPool, and saved results come back on the
 * main thread. onDestroy stops playback and closes the engine. refreshRecordInfo points later
 * plays and saves at a new recording.
 */
package io.microshow.aisound;

import app.ads.core.AppContext;
import app.ads.core.ExecutorPool;
import app.ads.core.AppDebugLog;
import app.ads.core.StoragePaths;
import app.ads.core.StringDecoder;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class VoiceController {

    public String mRecordFile;
    public long mRecordTime;

    /**
     * The engine setup starts in the background, so the constructor returns before AiSound.init
     * has run.
     */
    public VoiceController(Context base, String recordFile, long recordTime) {
        init(base, recordFile, recordTime);
    }

    private void init(final Context context, String recordFile, long recordTime) {
        AppDebugLog.log(StringDecoder.decode("") + recordFile + StringDecoder.decode("") + recordTime);
        mRecordFile = recordFile;
        mRecordTime = recordTime;
        ExecutorPool.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                AiSound.init(context);
            }
        });
    }

    /**
     * Any sound already playing is stopped first, so only one plays at a time. Engine errors are
     * logged and reported to Bugly instead of being thrown to the caller.
     */
    private void triggerPlay(final int type) {
        AppDebugLog.log(StringDecoder.decode("") + type);
        ExecutorPool.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AiSound.isPlay()) {
                        AiSound.stopSound();
                    }

                    AiSound.playSound(mRecordFile, type);
                } catch (Throwable e) {
                    AppDebugLog.log(StringDecoder.decode("") + type);
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }

        });
    }

    public void saveVoice(final int vt, final AiSound.IAiSoundListener saveListener) {
        ExecutorPool.Holder.INSTANCE.execute(new Runnable() {

            @Override
            public void run() {

                doSaveVoice(vt, saveListener);
            }
        });

    }

    /**
     * Output goes under StoragePaths.getLogFilePath(). The engine's finish callback is re-posted
     * to the main handler, so the caller's listener may touch views.
     */
    private void doSaveVoice(int vt, final AiSound.IAiSoundListener saveListener) {
        AiSound.saveSoundAsync(mRecordFile, StoragePaths.getLogFilePath(), vt, new AiSound.IAiSoundListener() {

            @Override
            public void onFinish(final String inputSoundPath, final String outputSoundPath, final int vt) {

                AppDebugLog.log(StringDecoder.decode(""));

                // Deliver the result on the main thread
                AppContext.Holder.INSTANCE.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the save still runs.
                        if (null != saveListener) {
                            saveListener.onFinish(inputSoundPath, outputSoundPath, vt);
                        }
                    }
                });
            }

            @Override
            public void onError(final String message) {
            }
        });
    }

    public long getPlaySoundTime(int vt) {
        // The result is twice the recorded length whatever vt is. A 5000 ms recording gives 10000.
        return mRecordTime * 2;
    }

    public void onDestroy() {
        AppDebugLog.log(StringDecoder.decode(""));
        // Playback is stopped before close, and any engine error here is logged and swallowed.
        try {
            if (AiSound.isPlay()) {
                AiSound.stopSound();
            }

            AiSound.close();
        } catch (Throwable e) {
            e.printStackTrace();
            AppDebugLog.log(StringDecoder.decode("") + e.getMessage());
        }
    }

    public void refreshRecordInfo(String recordFile, long newTime) {
        AppDebugLog.log(StringDecoder.decode("") + recordFile + StringDecoder.decode("") + newTime);
        mRecordFile = recordFile;
        mRecordTime = newTime;
    }

    public void startPlay(int vt) {
        triggerPlay(vt);
    }

    public void stopPlay() {
        AppDebugLog.log(StringDecoder.decode(""));
        // Stopping goes through the same play path with type -1, so the current sound is stopped
        // there first.
        startPlay(-1);
    }


}
