/*
 * Turns an HTTP response into a file on disk, optionally writing from a byte offset. adapt first
 * throws a service error for non-2xx statuses, enriched from the parsed body when there is one.
 * Otherwise it lets the response handler parse the response and, unless skipWrite is set, works
 * out the expected length, creates missing parent folders and streams the body into the file.
 * writeStream creates the progress sink that getBytesWritten reads, so the progress listener must
 * be set before adapt runs for it to be reported to.
 */
package app.ads.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.internal.Util;

import okio.Buffer;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 下载文件
 */
public class FileDownloadHandler extends AltRequestBody implements CountingBody {

    /**
     * When true, adapt only hands the response to responseHandler and writes no file.
     */
    public boolean skipWrite = false;

    public ProgressSink progressTracker;
    public ImageResult responseHandler;
    public String filePath;
    /**
     * Position in the target file where writing begins; zero or less writes from the start.
     */
    public long startOffset;
    public ProgressListener progressListener;

    public FileDownloadHandler(ImageResult responseHandler, String filePath, long startOffset) {
        this.filePath = filePath;
        this.startOffset = startOffset;
        this.responseHandler = responseHandler;
    }

    @Override
    public Object adapt(HttpResult httpResult) throws IOException {
        InputStream input;
        int code = httpResult.getStatusCode();
        // Any status outside 200-299, such as 302 or 404, is treated as a failure.
        if (code < 200 || code >= 300) {
            String message = httpResult.getMessage();
            ServiceException be = new ErrorDetail(message);

            be.statusCode = code;
            // Id read from a decoded header; it is replaced by the id parsed from the body when a
            // body is read.
            String id = httpResult.getHeader(StringDecoder.decode(""));
            be.requestId = id;

            input = httpResult.getStream();

            if (input != null) {
                PaymentParams status = new PaymentParams();
                try {
                    AppUtils.parseStatusInfo(input, status);
                } catch (XmlPullParserException e) {
                    throw be;
                } catch (IOException e) {
                    throw new ErrorCodeException(ErrorCode.IO_ERROR.code, e);
                }

                be.errorCode = status.primary;
                be.errorMessage = status.secondary;
                be.requestId = status.quaternary;
                be.serviceName = status.tertiary;
            }
            throw be;
        }

        responseHandler.parseResponse(httpResult);
        if (!skipWrite) {
            HttpResult.checkSuccess(httpResult);

            long contentLength = 0;
            long[] range = null;

            // The header value is split at its last space and at two decoded separators into three
            // numbers.
            String contentRange = httpResult.getHeader(StringDecoder.decode(""));
            if (!AppUtils.isNullOrEmpty(contentRange)) {
                int prefixIndex = contentRange.lastIndexOf(" ");
                int startIndex = contentRange.indexOf(StringDecoder.decode(""));
                int endIndex = contentRange.indexOf(StringDecoder.decode(""));
                if (prefixIndex != -1 && startIndex != -1 && endIndex != -1) {
                    range = new long[3];
                    range[0] = Long.parseLong(contentRange.substring(prefixIndex + 1, startIndex));
                    range[1] = Long.parseLong(contentRange.substring(startIndex + 1, endIndex));
                    range[2] = Long.parseLong(contentRange.substring(endIndex + 1));
                }
            }
            if (range != null) {
                // Both bounds are inclusive, so start 100 and end 199 give 199 - 100 + 1 = 100
                // bytes.
                contentLength = range[1] - range[0] + 1;
            } else {
                // Without a usable range, the body's own length is used, or 0 when there is no
                // body.
                contentLength = httpResult.response.body() == null ? 0 : httpResult.response.body().contentLength();
            }

            // 下载路径
            File targetFile = new File(filePath);
            File targetDir = targetFile.getParentFile();
            if (targetDir != null) {
                if (!targetDir.exists()) {
                    // A parent folder that cannot be created aborts before any file is opened.
                    if (!targetDir.mkdirs()) {
                        throw new ParseFailureException(new IOException(StringDecoder.decode("")));
                    }
                }
            }

            if (httpResult.response.body() == null) {
                throw new ServiceException(StringDecoder.decode(""));
            }
            try {
                writeStream(targetFile, httpResult.getStream(), contentLength);
            } catch (IOException e) {
                e.printStackTrace();
                throw new ParseFailureException(StringDecoder.decode("") + e.toString(), e);
            }
        }

        return responseHandler;
    }

    @Override
    public long getBytesWritten() {
        return progressTracker != null ? progressTracker.bytesWritten : 0L;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public final void writeStream(File targetFile, InputStream input, long totalLen)
            throws ParseFailureException, IOException {
        RandomAccessFile output = null;


        if (input == null) {
            throw new ParseFailureException(new IOException(StringDecoder.decode("")));
        }

        try {
            output = new RandomAccessFile(targetFile, StringDecoder.decode(""));
            // Seeking leaves the bytes before the offset in place, so writing continues from
            // there.
            if (startOffset > 0) {
                output.seek(startOffset);
            }

            byte[] buffer = new byte[8192];
            int len;

            // A new sink is created on every call, so getBytesWritten reflects only the latest
            // write.
            progressTracker = new ProgressSink(new Buffer(), totalLen, progressListener);

            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                progressTracker.reportProgress(len);
            }

        } finally {
            if (output != null) {
                Util.closeQuietly(output);
            }
        }
    }


}
