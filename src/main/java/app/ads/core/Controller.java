/*
 * Uploads one local file to a remote API, as a single request or, when the file size reaches
 * multipartThreshold, as a multipart upload. start checks the file, then either calls
 * startSingleUpload or builds the part table with createParts and sends a TokenRequest or
 * EmptyBodyRequest, whose responses go to the callback objects attached to them. startPartUploads
 * submits each unsent part, and when it submits none, startListener.onStart sends the request that
 * lists every part. partsByIndex, pendingParts, lastPartIndex and bytesSent are created only on
 * the multipart path inside start. cleanup cancels every tracked request through cancelAll before
 * clearing the maps.
 */
package app.ads.core;

import android.net.Uri;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class Controller extends BaseController {
    /**
     * Set only when start takes the multipart path; cleanup sends its extra authenticated request
     * only when this is true.
     */
    public boolean started = false;
    public String filePath;
    public String accessToken;
    /**
     * Read from the file in start; it picks single or multipart upload and is both values of the
     * final progress report in startPartUploads.
     */
    public long fileSize;
    public AtomicLong bytesSent;
    public EmptyBodyRequest initRequest;
    public TokenRequest tokenRequest;
    public XmlRequest completeRequest;
    public FileRequest singleRequest;
    /**
     * Insertion-ordered map from part index to byte range; createParts fills it in ascending index
     * order, which is also the order in which the complete request lists the parts.
     */
    public Map<Integer, PartInfo> partsByIndex;
    /**
     * Highest index made by createParts, e.g. 3 for a 250-byte file split into 100-byte parts
     * starting at index 1.
     */
    public AtomicInteger lastPartIndex;
    /**
     * Each submitted part request is entered here with 0L; cancelAll cancels every key, so entries
     * must remain until cleanup clears the map.
     */
    public Map<FileUploadRequest, Long> pendingParts;
    /**
     * Files smaller than this go through startSingleUpload; equal or larger ones are split into
     * parts.
     */
    public long multipartThreshold;
    /**
     * Must be nonzero before createParts runs, because it divides the range length there.
     */
    public long partSize;

    /**
     * Sends the whole file in one FileRequest. Both result callbacks ignore results for any other
     * request and treat the cancelled flag as a once-only latch: the first result sets it before
     * calling complete, so any later result returns early.
     */
    public final void startSingleUpload(RequestExecutor executor) {
        singleRequest = new FileRequest(baseUrl, apiPath, filePath);
        singleRequest.setReferer(appId);
        singleRequest.cancelled = cancelToken;
        singleRequest.addHeaders(null);
        String decoded = StringDecoder.decode("");
        // Returns when the cancelled flag is already set and otherwise completes with CANCELLED.
        singleRequest.callback = new Listener() {
            @Override
            public void onEvent(String data, int line) {
                if (Controller.this.cancelled.get()) {
                    return;
                }
                Controller.this.complete(RequestState.CANCELLED, null, null, false);
            }
        };
        singleRequest.source = new ProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                Controller.notifyProgress(Controller.this, current, total);
            }
        };
        // Created here and given the request's headers before submission; adjustResult later
        // recognizes it by its StringFieldReader type.
        ImageResult result = new StringFieldReader();
        result.headers = executor.headersFor(singleRequest);
        executor.submit(singleRequest, result, new ImageCallback() {
            @Override
            public void onParsed(RequestInfo info, ErrorInfo error, ApiException exception) {
                if (info != singleRequest) {
                    return;
                }
                if (cancelled.get()) {
                    return;
                }
                cancelled.set(true);
                // ErrorInfo takes precedence; the ApiException is passed only when no ErrorInfo
                // was given.
                Exception err = error != null ? error : exception;
                Controller.this.complete(RequestState.ERROR, err, null, false);
            }

            @Override
            public void onParsed(RequestInfo info, ImageResult result) {
                if (info != singleRequest) {
                    return;
                }
                if (cancelled.get()) {
                    return;
                }
                cancelled.set(true);
                Controller.this.complete(RequestState.COMPLETED, null, result, false);
            }
        });
    }

    /**
     * Static and takes the controller explicitly; progress is forwarded only when a listener is
     * set.
     */
    public static void notifyProgress(Controller controller, long current, long total) {
        if (controller.progressListener != null) {
            controller.progressListener.onProgress(current, total);
        }
    }

    // Splits the range into parts of partSize; the last part takes the remainder.
    public final void createParts(long baseOffset, long length, int startIndex) {
        // With length 250, partSize 100, baseOffset 0 and startIndex 1, this loop makes parts 1
        // and 2 at offsets 0 and 100, each 100 bytes long.
        int fullParts = (int) (length / partSize);
        for (int i = 0; i < fullParts; i++) {
            PartInfo part = new PartInfo();
            part.uploaded = false;
            part.index = startIndex + i;
            part.offset = baseOffset + i * partSize;
            part.length = partSize;
            partsByIndex.put(part.index, part);
        }
        int totalParts = fullParts;
        // In that example the remainder part has index 3, offset 200 and length 0 + 250 - 200 =
        // 50; when length is an exact multiple of partSize no extra part is made.
        if (length % partSize != 0) {
            PartInfo lastPart = new PartInfo();
            lastPart.uploaded = false;
            lastPart.index = startIndex + totalParts;
            lastPart.offset = baseOffset + totalParts * partSize;
            lastPart.length = baseOffset + length - lastPart.offset;
            partsByIndex.put(lastPart.index, lastPart);
            totalParts = totalParts + 1;
        }
        // With length 0 no part is created and the stored index becomes startIndex - 1.
        lastPartIndex.set(startIndex + totalParts - 1);
        boolean wasCancelled = cancelled.get();
    }

    /**
     * Submits one upload request for each part not yet marked uploaded, and submits no more once
     * the cancelled flag is set. Each request carries its part's index, offset and length plus the
     * access token, and goes into pendingParts so cancelAll can reach it.
     */
    public static void startPartUploads(Controller controller, RequestExecutor executor) {
        boolean allUploaded = true;
        for (Map.Entry<Integer, PartInfo> entry : controller.partsByIndex.entrySet()) {
            PartInfo part = entry.getValue();
            if (!part.uploaded && !controller.cancelled.get()) {
                FileUploadRequest request;
                // Without a file path the request is built with a null Uri.
                if (controller.filePath != null) {
                    request = new FileUploadRequest(controller.baseUrl, controller.apiPath, part.index, controller.filePath, part.offset, part.length, controller.accessToken);
                } else {
                    request = new FileUploadRequest(controller.baseUrl, controller.apiPath, part.index, (Uri) null, part.offset, part.length, controller.accessToken);
                }
                request.setReferer(controller.appId);
                request.cancelled = controller.cancelToken;
                request.addHeaders(null);
                request.listener = new NetworkCallbackWrapper(controller);
                String decoded = StringDecoder.decode("");
                // Entered before submit, so the request is already tracked when its callbacks run.
                controller.pendingParts.put(request, 0L);
                request.progressListener = new ProgressForwarder(controller, request);
                executor.submit(request, new TextValueParser(), new TaskCallback(controller, request, part));
                // Any submission keeps the final step below from running in this call.
                allUploaded = false;
            }
        }
        // Nothing left to send: report full progress and finish the upload.
        if (allUploaded && !controller.cancelled.get()) {
            long totalBytes = controller.fileSize;
            if (controller.progressListener != null) {
                controller.progressListener.onProgress(totalBytes, totalBytes);
            }
            // onStart builds and sends the request that lists all parts.
            controller.startListener.onStart();
        }
    }

    /**
     * Stores connection settings only; the part size, threshold and maps are not set here, and
     * nothing is sent until start is called.
     */
    public Controller(RequestExecutor executor, String appId, String baseUrl, String apiPath, String filePath, String accessToken) {
        this.taskRunner = executor;
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.apiPath = apiPath;
        this.filePath = filePath;
        this.accessToken = accessToken;
    }

    @Override
    public void cleanup() {
        // Cancellation comes first because it walks pendingParts, which this method clears at the
        // end.
        cancelAll(taskRunner);
        // Only a multipart upload with an access token sends the extra AuthenticatedRequest, whose
        // response goes to CleanupCallback.
        if (started) {
            RequestExecutor executor = taskRunner;
            String tokenValue = this.accessToken;
            if (tokenValue != null) {
                AuthenticatedRequest request = new AuthenticatedRequest(baseUrl, apiPath, tokenValue);
                request.setReferer(appId);
                String decoded = StringDecoder.decode("");
                executor.submit(request, new PassThroughUnmarshaller(), new CleanupCallback(this));
            }
        }
        if (pendingParts != null) {
            pendingParts.clear();
        }
        if (partsByIndex != null) {
            partsByIndex.clear();
        }
    }

    /**
     * Checks that filePath names an existing, readable file that is not a directory. On failure it
     * dispatches one INVALID_ARGUMENT error, guarded and then set by the cancelled flag so it is
     * reported once, and returns.
     */
    public void start() {
        boolean valid = true;
        if (filePath == null) {
            if (!cancelled.get()) {
                ErrorCode code = ErrorCode.INVALID_ARGUMENT;
                dispatcher.dispatch(this, RequestState.ERROR,
                        new ErrorInfo(code.code, StringDecoder.decode("")), null, 1);
                cancelled.set(true);
            }
            valid = false;
        } else {
            File file = new File(filePath);
            if (file.exists() && !file.isDirectory() && file.canRead()) {
                fileSize = file.length();
            } else {
                if (!cancelled.get()) {
                    ErrorCode code = ErrorCode.INVALID_ARGUMENT;
                    dispatcher.dispatch(this, RequestState.ERROR,
                            new ErrorInfo(code.code, StringDecoder.decode("") + filePath), null, 1);
                    cancelled.set(true);
                }
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        // Example: with a threshold of 10 bytes, a 9-byte file goes through startSingleUpload and
        // leaves started false.
        if (fileSize < multipartThreshold) {
            startSingleUpload(taskRunner);
            return;
        }
        started = true;
        // These are created before createParts, which writes into partsByIndex and lastPartIndex.
        lastPartIndex = new AtomicInteger(0);
        bytesSent = new AtomicLong(0L);
        partsByIndex = new LinkedHashMap<>();
        pendingParts = new LinkedHashMap<>();
        RequestExecutor executor = taskRunner;
        // Part indexes start at 1 and together cover the whole file.
        createParts(0L, fileSize, 1);
        String tokenValue = this.accessToken;
        // With an access token the flow begins with a TokenRequest, otherwise with an
        // EmptyBodyRequest; each is kept in a field so cancelAll can cancel it.
        if (tokenValue != null) {
            tokenRequest = new TokenRequest(baseUrl, apiPath, tokenValue);
            tokenRequest.setReferer(appId);
            tokenRequest.addHeaders(null);
            String decoded = StringDecoder.decode("");
            tokenRequest.callback = new StateCallback(this);
            executor.submit(tokenRequest, new TokenResponseParser(), new DownloadCallback(this));
            return;
        }
        initRequest = new EmptyBodyRequest(baseUrl, apiPath);
        initRequest.setReferer(appId);
        initRequest.addHeaders(null);
        String decoded2 = StringDecoder.decode("");
        initRequest.callback = new InitCallback(this);
        executor.submit(initRequest, new XmlResourceLoader(), new InitResultCallback(this));
    }

    /**
     * Two part sizes in bytes, 80 MiB and 150 MiB, computed in int arithmetic; 150 * 1024 * 1024 =
     * 157286400 stays within int range.
     */
    public static class PartSizeConfig {
        public long smallPartSize = 80 * 1024 * 1024;
        public long largePartSize = 150 * 1024 * 1024;

        PartSizeConfig() {
        }
    }

    public PartSizeConfig partSizeConfig = new PartSizeConfig();

    public interface UploadListener {
        void onStart();

        void onError(RequestInfo request, ErrorInfo error, ApiException exception);
    }

    public Object lock = new Object();
    /**
     * onStart sets completing and sends one XmlRequest that lists each part's index and partPath
     * in partsByIndex order, with the request's headers put on the result before submission;
     * partsByIndex must already be filled.
     */
    public UploadListener startListener = new UploadListener() {
        @Override
        public void onStart() {
            RequestExecutor executor = taskRunner;
            completing.set(true);
            completeRequest = new XmlRequest(baseUrl, apiPath, accessToken, null);
            completeRequest.setReferer(appId);
            for (Map.Entry<Integer, PartInfo> entry : partsByIndex.entrySet()) {
                PartInfo part = entry.getValue();
                ImageAssetList.ImageAsset listPart = new ImageAssetList.ImageAsset();
                listPart.id = part.index;
                listPart.path = part.partPath;
                completeRequest.params.assets.add(listPart);
            }
            completeRequest.cancelled = cancelToken;
            completeRequest.addHeaders(null);
            String decoded = StringDecoder.decode("");
            ImageResult result = new ResponseResult();
            result.headers = executor.headersFor(completeRequest);
            executor.submit(completeRequest, result, new ListenerForwarder(Controller.this));
        }

        @Override
        public void onError(RequestInfo request, ErrorInfo error, ApiException exception) {
            Exception err = error != null ? error : exception;
            Controller.this.complete(RequestState.ERROR, err, null, false);
        }
    };

    public AtomicBoolean completing = new AtomicBoolean(false);

    @Override
    public RequestInfo createRequest() {
        return new RequestWithHeaders(appId, baseUrl, apiPath, filePath, null, null);
    }

    @Override
    public ImageResult adjustResult(ImageResult result) {
        EmptyResponse output = new EmptyResponse();
        if (result != null && (result instanceof StringFieldReader)) {
            StringFieldReader source = (StringFieldReader) result;
            output.body = source.body;
            output.statusCode = source.statusCode;
            output.statusMessage = source.statusMessage;
            output.headers = source.headers;
        } else if (result != null && (result instanceof ResponseResult)) {
            ResponseResult source = (ResponseResult) result;
            output.body = source.body;
            output.statusCode = source.statusCode;
            output.statusMessage = source.statusMessage;
            output.headers = source.headers;
            String metaValue = source.meta.value;
        }
        return output;
    }

    /**
     * Cancels each request this controller has created and still references, including every key
     * of pendingParts; null fields are skipped, so it can run before start.
     */
    public void cancelAll(RequestExecutor executor) {
        if (singleRequest != null) {
            executor.cancel(singleRequest);
        }
        if (initRequest != null) {
            executor.cancel(initRequest);
        }
        if (tokenRequest != null) {
            executor.cancel(tokenRequest);
        }
        if (pendingParts != null) {
            for (RequestInfo request : pendingParts.keySet()) {
                executor.cancel(request);
            }
        }
        if (completeRequest != null) {
            executor.cancel(completeRequest);
        }
    }

    /**
     * One byte range of the file: offset and length locate it, index is its number in
     * partsByIndex, uploaded makes startPartUploads skip it, and partPath is the value the
     * complete request lists for it.
     */
    public static class PartInfo {
        public int index;
        public long offset;
        public long length;
        public String partPath;
        public boolean uploaded;

        public PartInfo() {
        }
    }

    public static class RequestWithHeaders extends FileRequest {
        /**
         * The first argument becomes the referer; the first map goes through addHeaders, and the
         * second is assigned directly to the headers field.
         */
        public RequestWithHeaders(String referer, String baseUrl, String apiPath, String filePath, Map<String, List<String>> headers, Map<String, String> headers2) {
            super(baseUrl, apiPath, filePath);

            this.setReferer(referer);
            this.addHeaders(headers);
            this.headers = headers2;
        }
    }

    /**
     * Holds the fields that adjustResult copies from either result type.
     */
    public static class EmptyResponse extends ImageResult {
    }

}
