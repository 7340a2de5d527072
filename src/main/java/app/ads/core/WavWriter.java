/*
 * Writes and patches the 44-byte header of a PCM WAV file. writeWavHeader must run before the
 * samples are written; it emits the RIFF, fmt and data headers with zero placeholders in both size
 * fields. updateSizes runs after all data is on disk: it derives both sizes from the file length
 * and overwrites the placeholders at offsets 4 and 40. IO failures reach the caller unchecked
 * through sneakyThrow.
 */
package app.ads.core;

import android.media.AudioFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavWriter {
    public File file;
    public int bytesWritten;
    public FileOutputStream outputStream;
    public int sampleRate = 8000;

    static {
        StringDecoder.decode("");
    }

    public final void writeWavHeader(OutputStream out, int channelMask, int sampleRate, int encoding) {
        short channels;
        short bitDepth;
        // Only the mono and stereo input masks are accepted; any other mask throws before anything
        // is written.
        switch (channelMask) {
            case AudioFormat.CHANNEL_IN_STEREO /* 12 */:
                channels = 2;
                break;
            case AudioFormat.CHANNEL_IN_MONO /* 16 */:
                channels = 1;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // The codes 2, 3 and 4 match AudioFormat's 16-bit, 8-bit and float PCM encoding constants.
        switch (encoding) {
            case 2:
                bitDepth = 16;
                break;
            case 3:
                bitDepth = 8;
                break;
            case 4:
                bitDepth = 32;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // 44 bytes is the 12-byte RIFF descriptor plus the 24-byte fmt chunk plus the 8-byte data
        // chunk header.
        ByteBuffer header = ByteBuffer.allocate(44);
        // Byte rate is channels × sampleRate × bytes per sample; for example, mono 16-bit at 8000
        // Hz gives 16000 bytes per second and a block align of 2.
        header.order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(0).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort(channels).putInt(sampleRate).putInt((channels * sampleRate) * (bitDepth / 8)).putShort((short) (channels * (bitDepth / 8))).putShort(bitDepth).put("data".getBytes()).putInt(0);
        byte[] headerBuffer = header.array();
        try {
            out.write(headerBuffer);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public final void updateSizes(File file) {
        ByteBuffer longBuffer = ByteBuffer.allocate(8);
        // Both sizes go into one buffer. For example, a 16044-byte file gives a RIFF size of 16036
        // and a data size of 16000.
        longBuffer.order(ByteOrder.LITTLE_ENDIAN).putInt((int) (file.length() - 8)).putInt((int) (file.length() - 44));
        byte[] buffer = longBuffer.array();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.decode(""));
            // These offsets are the two zero placeholders that writeWavHeader left in the RIFF
            // size and data size fields.
            raf.seek(4L);
            raf.write(buffer, 0, 4);
            raf.seek(40L);
            raf.write(buffer, 4, 4);
        } catch (Throwable th) {
            // On failure the file is closed with close errors ignored, so the original error is
            // the one rethrown.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            throw sneakyThrow(th);
        }
        try {
            raf.close();
        } catch (IOException ignored) {
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), which satisfies
        // flow analysis, although the method never returns.
        throw (T) thrown;
    }
}
