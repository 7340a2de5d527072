package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.media.AudioFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import io.reactivex.schedulers.Schedulers;

/** The rules record-and-loop rests on: the WAV header describes the recorded format; the timer counts h:m:s; a
 *  recording that ends on its own thread stops there and is reset. */
@RunWith(RobolectricTestRunner.class)
public class WavWriterTest {
    @Test
    public void headerDescribesTheRecordingAndTheTimerCarriesMinutesAndHours() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WavWriter writer = new WavWriter();
        writer.writeWavHeader(out, AudioFormat.CHANNEL_IN_MONO, 44100, AudioFormat.ENCODING_PCM_16BIT);
        byte[] bytes = out.toByteArray();
        ByteBuffer h = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, StandardCharsets.US_ASCII));
        assertEquals("data", new String(bytes, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(1, h.getShort(20)); // PCM
        assertEquals(1, h.getShort(22)); // mono
        assertEquals(44100, h.getInt(24));
        assertEquals(88200, h.getInt(28)); // bytes per second
        assertEquals(2, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertThrows(IllegalArgumentException.class, () -> writer.writeWavHeader(out, AudioFormat.CHANNEL_IN_MONO, 44100, 1));
        // the sizes are patched through RandomAccessFile in a hidden mode: "" is no mode, so the header keeps its zeros
        File wav = File.createTempFile("rec", ".wav");
        wav.deleteOnExit();
        assertThrows(IllegalArgumentException.class, () -> writer.updateSizes(wav));

        AudioRecorder recorder = new AudioRecorder();
        AudioRecorder.Elapsed elapsed = null;
        for (long tick = 0; tick < 3661; tick++) elapsed = recorder.tick(tick);
        assertEquals(1, elapsed.hours);
        assertEquals(1, elapsed.minutes);
        assertEquals(1, elapsed.seconds);
    }

    /** A read of no bytes ends the recording from its own thread (state completed, then stop()): stop() returns there,
     *  the stream's end reaches the file writer, which resets the recorder, and the page's stop afterwards returns. */
    @Test
    public void aRecordingThatEndsOnItsOwnThreadStopsAndIsReset() throws Exception {
        AudioRecorder recorder = new AudioRecorder();
        // wired as the record button wires it
        recorder.disposables.add(recorder.audioProcessor.onBackpressureBuffer().observeOn(Schedulers.io())
                .subscribeWith(new RecordSubscriber(recorder)));
        recorder.state = 3; // running
        Thread recording = new Thread(() -> {
            // the recording loop on a read of 0 bytes, then the end of its stream
            recorder.state = -1;
            recorder.stop();
            recorder.audioProcessor.onComplete();
        });
        recording.setDaemon(true);
        recording.start();
        recording.join(5000);
        assertFalse("stop() on the recording thread waits for a notify only that thread can send", recording.isAlive());
        for (int i = 0; i < 50 && recorder.state != 0; i++) Thread.sleep(100);
        assertEquals(0, recorder.state);
        recorder.stop();
        assertEquals(0, recorder.state);
    }
}
