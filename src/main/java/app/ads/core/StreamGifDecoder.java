/*
 * Glide decoder for GIF input streams. handles reads the stream header through the parsers and
 * accepts only GIF, and only while enabledOption is off. decode reads the whole stream into memory
 * and hands the bytes to the ByteBuffer-based GIF decoder.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public static final String TAG = StringDecoder.decode("");
    public final List<HeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ItemCache arrayPool;

    public StreamGifDecoder(List<HeaderParser> parsers, ResourceDecoder<ByteBuffer,
            GifDrawable> gifDecoder, ItemCache arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        final boolean handles;
        // With this option on, the decoder declines every stream without reading its header.
        if (options.getOption(SettingOptions.enabledOption)) {
            handles = false;
        } else {
            HeaderParser.ImageKind type = AdUtils.getType(parsers, source, arrayPool);
            handles = type == HeaderParser.ImageKind.GIF;
        }
        return handles;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        // Copies 16 KiB (16384-byte) chunks until read returns -1, and each write uses only the
        // number of bytes actually read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16 * 1024);
        byte[] data;
        try {
            byte[] chunk = new byte[16 * 1024];
            int read;
            while ((read = source.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            buffer.flush();
            data = buffer.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode(""), e);
            }
            data = null;
        }
        // A null result means no resource. ByteBuffer.wrap shares the array instead of copying it.
        return data == null ? null : gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }
}
