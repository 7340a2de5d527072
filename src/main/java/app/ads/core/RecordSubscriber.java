/*
 * Subscriber to the recorder's byte-array stream. Each onNext writes the recorder's audioBuffer to
 * its WavWriter output stream. onComplete closes that stream and updates the file's sizes, then
 * sets recorder.state to 0 under recorder.lock and wakes waiting threads. Errors are only logged.
 */
package app.ads.core;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;

public class RecordSubscriber extends DisposableSubscriber<byte[]> {

    public final AudioRecorder recorder;

    public RecordSubscriber(AudioRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onNext(byte[] v) {
        WavWriter writer = recorder.fileWriter;
        // Each emission writes recorder.audioBuffer in full, whatever array v holds.
        byte[] audioBuffer = recorder.audioBuffer;
        if (null == writer) {
            throw null;
        }

        try {
            if (writer.outputStream != null) {
                writer.outputStream.write(audioBuffer, 0, audioBuffer.length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable t) {
        AppDebugLog.info(StringDecoder.decode("") + t.getMessage());
    }

    @Override
    public void onComplete() {
        AppDebugLog.info(StringDecoder.decode("") + recorder.state);

        WavWriter writer = recorder.fileWriter;
        if (null == writer) {
            throw null;
        }

        try {
            if (writer.outputStream != null) {

                writer.outputStream.close();
                // updateSizes runs after close so the final file length is known; if close or the
                // update fails, the error is logged and the file is marked for deletion on exit.
                writer.updateSizes(writer.file);
                AppDebugLog.debug(StringDecoder.decode(""));
            }
        } catch (IOException e) {
            AppDebugLog.debug(StringDecoder.decode("") + e.getMessage());
            writer.file.deleteOnExit();
            e.printStackTrace();
        }


        // The state reset and notifyAll happen under recorder.lock, so threads waiting on it see
        // state 0 when they wake; this runs even after an IOException above.
        synchronized (recorder.lock) {
            recorder.state = 0;
            recorder.lock.notifyAll();
        }
        AppDebugLog.info(StringDecoder.decode("") + recorder.state);
    }
}
