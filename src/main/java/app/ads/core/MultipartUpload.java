/*
 * A request body that sends a streaming file body as the last part of a multipart form, after any
 * plain form fields. obtainToken adds a token to those fields, so it must run before prepare for
 * the token to be sent. prepare builds the multipart body that contentType, contentLength and
 * writeTo delegate to; calling them before prepare finds it null. Progress is read from the file
 * body's progress sink.
 */
package app.ads.core;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;

public class MultipartUpload extends RequestBody implements PreparedBody, CountingBody, TaskBound {
    public String fieldName;
    public String fileName;
    public StreamingUploadBody body;
    public MultipartBody multipart;
    /**
     * Insertion order is kept, so form parts are written in the order they were added.
     */
    public Map<String, String> formFields = new LinkedHashMap<>();

    @Override
    public void setProgressListener(ProgressListener listener) {
        if (this.body != null) {
            this.body.progressListener = listener;
        }
    }

    @Override
    public long getBytesWritten() {
        // Reports 0 until a body and its progress sink exist.
        long totalRead = 0;
        if (this.body != null) {
            ProgressSink progressSink = this.body.progressSink;
            if (progressSink != null) {
                totalRead = progressSink.bytesWritten;
            }
        }
        return totalRead;
    }

    @Override
    public void prepare() {
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MediaType.parse(StringDecoder.decode("")));
        for (Map.Entry<String, String> entry : this.formFields.entrySet()) {
            type.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The file part is added after every form field, so it is always the last part.
        this.multipart = type.addFormDataPart(fieldName, fileName, this.body).build();
    }

    @Override
    public <T> void attach(RequestTask<T> task) {
    }

    @Override
    public String obtainToken() throws IOException {
        if (this.body != null) {
            String token = this.body.getToken();
            this.formFields.put(StringDecoder.decode(""), token);
            return token;
        }
        return null;
    }

    @Override
    public MediaType contentType() {
        return this.multipart.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.multipart.contentLength();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The progress sink is closed after writing, even when writing throws.
        try {
            this.multipart.writeTo(bufferedSink);
        } finally {
            if (this.body.progressSink != null) {
                Util.closeQuietly(this.body.progressSink);
            }
        }
    }
}
