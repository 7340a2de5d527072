/*
 * Records mono 16-bit PCM from the microphone through an RxJava Flowable, after deleting and
 * recreating a cache file and writing a WAV header to it. Each subscription to audioStream starts
 * an AudioRecord and emits filled buffers until state leaves STATE_RUNNING, then releases the
 * recorder and completes. The volatile state field is shared by that loop and stop(), which may
 * block on lock until another thread changes state. tick() turns a call counter, one second per
 * call, into an Elapsed split.
 */
package app.ads.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 使用RxJava构造使用{@link AudioRecord}录制声音的类
 */
public class AudioRecorder {

    private static final int STATE_COMPLETED = -1;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_START = 1;
    private static final int STATE_STOPED = 2;
    private static final int STATE_RUNNING = 3;

    public Elapsed currentElapsed;

    public volatile int state;

    public int sampleRate = 8000;
    public WavWriter fileWriter = new WavWriter();

    public final Object lock = new Object();
    /**
     * Allocated once per subscription with the minimum buffer size and reused for every read, so
     * each emission is the same array that the next read overwrites; subscribers that keep data
     * must copy it.
     */
    public byte[] audioBuffer;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final AtomicLong counter = new AtomicLong(0L);
    /**
     * When true, the loop skips reads and emissions but keeps looping while state is
     * STATE_RUNNING.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    public final BehaviorProcessor<Elapsed> elapsedProcessor = BehaviorProcessor.create();
    public final Flowable<byte[]> audioStream = Flowable.create(emitter -> {
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AppDebugLog.log(StringDecoder.decode("") + min);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, min);

        // 准备录音输出文件
        String message = StringDecoder.decode("");
        if (AppDebugLog.enabled) {
            Log.i(AppDebugLog.tag, StringDecoder.decode("") + message);
        }
        // The cache path is assigned to fileWriter.file, and any regular file already there is
        // deleted, so each subscription starts from an empty file.
        if ((fileWriter.file = new File(StoragePaths.getCacheFilePath())).exists()) {
            File existing = fileWriter.file;
            if (existing != null && existing.exists() && existing.isFile()) {
                existing.delete();
            }
        }
        File file = fileWriter.file;
        if (file != null) {
            if (file.exists()) {
                file.isFile();
            } else if (FileUtil.ensureDir(file.getParentFile())) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // The stream is kept on fileWriter; an IOException while opening it or writing the
            // header is only printed, and recording still starts.
            fileWriter.writeWavHeader(fileWriter.outputStream = new FileOutputStream(fileWriter.file), 16, fileWriter.sampleRate, 2);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only STATE_START is promoted to STATE_RUNNING; with any other state the do-while body
        // runs once and the loop ends.
        try {
            // Start the recording.
            if (state == STATE_START) state = STATE_RUNNING;
            record.startRecording();
            audioBuffer = new byte[min];
            do {
                if (!stopped.get()) {
                    // The buffer is emitted before the count is checked, so a zero-byte read still
                    // emits it; that read sets STATE_COMPLETED, for which stop() only logs, and
                    // the loop exits.
                    int noOfBytes = record.read(audioBuffer, 0, min);
                    emitter.onNext(audioBuffer);
                    if (noOfBytes == 0) {
                        AppDebugLog.print(AudioRecorder.class.getSimpleName(), StringDecoder.decode("") + noOfBytes);
                        state = STATE_COMPLETED;
                        stop();
                    }
                }
            } while (state == STATE_RUNNING);
        } finally {
            // Runs even if onNext throws, so the microphone is released on every exit.
            record.release();
        }
        emitter.onComplete();
    }, BackpressureStrategy.DROP);

    public final PublishProcessor<byte[]> audioProcessor = PublishProcessor.create();

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 停止录制声音
     */
    public void stop() {
        // From STATE_START it disposes and resets to STATE_DEFAULT without waiting; from
        // STATE_COMPLETED it only logs; from STATE_DEFAULT it just disposes. Otherwise it sets
        // STATE_STOPED under lock and waits, ignoring interrupts, until another thread changes
        // state and notifies lock, then disposes.
        AppDebugLog.print(StringDecoder.decode("") + state);
        if (state == STATE_START) {
            disposables.dispose();
            state = STATE_DEFAULT;
        } else if (state != STATE_COMPLETED) {
            if (state != STATE_DEFAULT) {
                synchronized (lock) {
                    if (state == STATE_START || state == STATE_RUNNING) {
                        state = STATE_STOPED;
                    }
                    AppDebugLog.print(StringDecoder.decode("") + state);
                    do {
                        if (state != STATE_DEFAULT) {
                            try {
                                lock.wait();
                            } catch (InterruptedException ignore) {
                            }
                        }
                    } while (state == STATE_STOPED);
                }
            }
            disposables.dispose();
        }
        AppDebugLog.print(StringDecoder.decode("") + state);
    }

    public boolean isRunning(Long tick) {
        return !stopped.get();
    }

    public Elapsed tick(Long tick) {
        // Each call counts as one second. Example: the 3725th call gives millis 3,725,000, hours
        // 1, minutes 2 from the 125,000 ms left, and seconds 5 from the last 5,000 ms.
        long count = counter.incrementAndGet();
        long millis = TimeUnit.SECONDS.toMillis(count);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));
        Elapsed elapsed = new Elapsed();
        elapsed.seconds = seconds;
        elapsed.minutes = minutes;
        elapsed.hours = hours;
        elapsed.millis = millis;
        currentElapsed = elapsed;
        return elapsed;
    }

    public static class Elapsed {
        public long seconds = 0;
        public long minutes = 0;
        public long hours = 0;
        public long millis = 0;
    }

}
