/*
 * Adapts an HTTP response by streaming its body in 256-byte reads. Each chunk is fed to a
 * ChunkParser and copied to a file at filePath when one could be created. Every message the parser
 * returns becomes a ParsedResult handed to the listener. When the stream ends, it returns the
 * result object given to the constructor rather than anything built from the body. IO failures are
 * wrapped in ParseFailureException, and any throwable is rethrown unchecked.
 */
package app.ads.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StreamToFileParser<T> extends AltRequestBody<T> {

    public ImageResult result;
    public ChunkParser chunkParser;
    public String filePath;
    public StreamedResultListener listener;

    public StreamToFileParser(ImageResult result, String filePath) {
        this.result = result;
        this.chunkParser = new ChunkParser();
        this.filePath = filePath;
    }

    @Override
    public T adapt(HttpResult response) {
        try {
            HttpResult.checkSuccess(response);
            InputStream inputStream = response.getStream();
            byte[] buffer = new byte[256];

            // Create the new file for the reading.
            String path = this.filePath;
            FileOutputStream fos = null;
            // With a null or empty path, the body is still parsed but not saved.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    // Any existing file is deleted first. If createNewFile still returns false,
                    // fos stays null and nothing is written.
                    file.delete();
                }

                try {
                    if (file.createNewFile()) {
                        fos = new FileOutputStream(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new ParseFailureException(e);
                }
            }

            try {
                while (true) {
                    int read = inputStream.read(buffer);
                    // A read of 0 bytes ends the loop just as end of stream does.
                    if (read <= 0) {
                        break;
                    }

                    // The buffer is reused across reads, so only its first read bytes are passed
                    // on; each chunk is parsed before it is written.
                    List<ResponseEnvelope> messages = this.chunkParser.parseChunk(buffer, 0, read);
                    if (fos != null) {
                        fos.write(buffer, 0, read);
                    }

                    // Results are delivered on the reading thread, and with no listener they are
                    // parsed and dropped.
                    for (ResponseEnvelope message : messages) {
                        ParsedResult parsed = ResponseParser.parseResult(message);
                        if (this.listener != null) {
                            this.listener.onResult(parsed);
                        }
                    }
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new ParseFailureException(e);
            }

            // Unchecked cast, so the caller's T must accept an ImageResult.
            return (T) this.result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
