/*
 * Retries an OkHttp call inside an interceptor, with exponential backoff between attempts and an
 * attempt limit that depends on how much the caller has already sent and how reliable the target
 * host has recently been. Each call is found through its request tag in CallRegistry, and that
 * NetworkTask supplies cancellation and the callback used to pick the upload tier. Per-host
 * reliability lives in the static hostBudgets map of HostBudget counters, which every interceptor
 * instance shares; successes raise a host's counter and final errors lower it. A 403 whose body
 * matches known patterns stops the retries and may resync ServerTime from a response header.
 */
package app.ads.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Needs retryPolicy from the constructor, because intercept reads its min, max and step on every
 * pass of the retry loop.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Keyed by host name. An entry appears when a host's first call finishes, and it starts at
     * budget 2 without counting that call's outcome.
     */
    public static volatile Map<String, HostBudget> hostBudgets = new HashMap<>();

    /**
     * Extra-attempt table read as rows[tier][reliability], with tier clamped to 0..2 and
     * reliability to 0..4, so the table must have at least 3 rows of 5 entries.
     */
    public Bounds.Pattern2 retryTableBuilder = new Bounds.Pattern2();
    /**
     * Supplies min and max for the backoff delay in milliseconds, and step, the base attempt count
     * that the table value is added to.
     */
    public Bounds retryPolicy;

    /**
     * Runs one attempt for intercept. Cancellation is checked just before sending, so a canceled
     * call fails with an IOException; intercept then stops because it rechecks isCanceled before
     * retrying.
     */
    public final Response proceedSafely(Chain chain, Request request, NetworkTask callState)
            throws IOException {
        try {
            if (callState.isCanceled()) {
                throw new IOException(StringDecoder.decode(""));
            }
            return chain.proceed(request);
        } catch (ProtocolException e) {
            if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(""))) {
                // Synthetic answer with HTTP/1.1, code 204, the exception text as status message
                // and no body, so isSuccessful() is true and intercept treats it as a success.
                return new Response.Builder()
                        .request(request)
                        .message(e.toString())
                        .code(204)
                        .protocol(Protocol.HTTP_1_1)
                        .build();
            }
            // Other protocol errors go back to intercept, which never retries a ProtocolException.
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Loops until one of these happens: a 2xx answer, a recognized 403, a lasting network outage,
     * a non-retryable failure, the attempt limit or cancellation. It then returns the last
     * response, which can be non-2xx, or charges a failure to the host and throws the last error.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();
        CallRegistry cache = CallRegistry.getInstance();
        // The tag must be the String key the call was registered under. A tag of another type
        // throws ClassCastException, and an unknown or canceled key fails before any attempt.
        String identity = (String) request.tag();
        NetworkTask callState = cache.calls.get(identity);
        if (callState == null || callState.isCanceled()) {
            String message = StringDecoder.decode("");
            throw new IOException(message);
        }

        final long startTime = System.nanoTime();

        // Raised just before each send, so it is already 1 when the limit is checked after the
        // first send.
        int attempt = 0;
        IOException error = null;

        while (true) {

            // Exponential backoff from the second attempt on, capped at the maximum delay
            Bounds policy = retryPolicy;
            long delay;
            if (attempt < 1) {
                delay = 0L;
            } else {
                // Example with min 500 and max 4000: the waits before the second through sixth
                // sends are 500, 1000, 2000, 4000 and 4000 ms. The first send never waits because
                // attempt is still 0.
                delay = Math.min(policy.max, policy.min * (int) Math.pow(2.0, attempt - 1));
            }
            if (delay > 0) {
                try {
                    // An interrupt ends the wait early and is swallowed, so the send goes ahead at
                    // once.
                    TimeUnit.MILLISECONDS.sleep(delay);
                } catch (final InterruptedException ignored) {

                }
            }


            // When no network is reported, the loop allows one 3 second grace period. If the
            // network is still down, the loop ends with an error wrapping ParseFailureException,
            // which is then charged to the host and thrown.
            if (!AppUtils.isNetworkAvailable()) {
                try {
                    TimeUnit.MILLISECONDS.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!AppUtils.isNetworkAvailable()) {
                    String message = StringDecoder.decode("");
                    error = new IOException(new ParseFailureException(message));
                    break;
                }
            }

            Logs
                    .debug(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            request, attempt);

            attempt++;

            // Cleared on each pass so that only this attempt's failure decides about retrying;
            // statusCode stays -1 when no response came back.
            error = null;
            int statusCode = -1;
            try {
                response = proceedSafely(chain, request, callState);
                statusCode = response.code();
            } catch (IOException e) {
                error = e;
            }

            String tx_time = null;
            if (response != null) {
                tx_time = response.header(StringDecoder.decode(""));
            }

            // isSuccessful covers codes 200 to 299, including proceedSafely's synthetic 204. A
            // success resyncs ServerTime when the header was present and raises the host's budget,
            // but a host seen for the first time only gets a fresh budget of 2.
            if (error == null && response.isSuccessful()) {
                if (tx_time != null) {
                    ServerTime.sync(tx_time, new Date(), 600);
                }
                String host = request.url().host();
                HostBudget hostBudget = hostBudgets.get(host);
                if (hostBudget != null) {
                    hostBudget.recordSuccess();
                } else {
                    hostBudgets.put(host, new HostBudget(host));
                }
                break;
            }

            String errorCode = null;
            // Only 403 answers are checked for a known error code. For one request method the code
            // is set without reading the body.
            if(response != null && statusCode == 403) {
                String method = response.request().method().toUpperCase();
                if(method.equals(StringDecoder.decode(""))) {
                    errorCode = StringDecoder.decode("");
                } else {
                    try {

                        ResponseBody bdy = response.body();
                        if (bdy != null) {
                            BufferedSource source = bdy.source();
                            source.request(Long.MAX_VALUE); // Buffer the entire body.
                            Buffer buffer = source.buffer();
                            // Reads from a clone so the buffered bytes stay in the source, and
                            // whoever receives this response can still consume the body.
                            Buffer reader = buffer.clone();
                            String bodystr = reader.readString(Charset.forName(StringDecoder.decode("")));
                            Pattern regin = Pattern.compile(StringDecoder.decode(""));
                            Pattern detailPattern = Pattern.compile(StringDecoder.decode(""));
                            Matcher m = regin.matcher(bodystr);
                            Matcher m2 = detailPattern.matcher(bodystr);
                            // Group 1 of the first pattern picks the code: one value maps
                            // directly, and the other maps only if the second pattern also occurs
                            // in the body. Any other result leaves errorCode null, so the 403
                            // falls through to the normal retry checks.
                            if (m.find()) {
                                String result = m.group(1);
                                if (StringDecoder.decode("").equals(result)) {
                                    errorCode = StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(result)) {
                                    if (m2.find()) {
                                        errorCode = StringDecoder.decode("");
                                    }
                                }
                            }
                        }
                    } catch (IOException ignored) {}
                }
            }

            // A recognized code always ends the loop. If the server-time header was present, the
            // clock is resynced. The call fails with a ServiceException carrying the code only
            // when offsetSeconds moves by more than 2 (10 to 13 throws, 10 to 12 does not);
            // otherwise the 403 response is returned.
            if (errorCode != null) {
                Logs
                        .debug(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                request, errorCode);
                if (tx_time != null) {
                    Date clientTime = new Date();
                    long origin = ServerTime.offsetSeconds.get();
                    ServerTime.sync(tx_time, clientTime, 0);
                    if (Math.abs(origin - ServerTime.offsetSeconds.get()) > 2) {
                        String str = StringDecoder.decode("");
                        ServiceException serviceException = new ServiceException(str);
                        serviceException.errorCode = errorCode;
                        error = new IOException(serviceException);
                    }
                }
                break;
            }
            // Load tier is 0 by default, 1 once bytesSent exceeds smallPartSize and 2 once it
            // exceeds largePartSize. The casts assume a RequestRunner.Handle callback with a
            // NetworkCallbackWrapper listener; other types throw ClassCastException.
            BaseNetworkTask.Cancelable adTask = callState.callback;
            int offsetIndex = 0;
            if (adTask != null) {
                RequestInfo.Listener listener = ((RequestRunner.Handle) adTask).val$a.listener;
                if (listener != null) {
                    NetworkCallbackWrapper target = (NetworkCallbackWrapper) listener;
                    Controller tag = target.target;
                    Controller.PartSizeConfig config = tag.partSizeConfig;
                    long accumulated = tag.bytesSent.get();
                    if (accumulated > config.largePartSize) {
                        offsetIndex = 2;
                    } else if (accumulated > config.smallPartSize) {
                        offsetIndex = 1;
                    }
                }
            }

            boolean shouldRetry = false;
            // An error whose lowercased message equals the decoded marker skips the whole retry
            // decision, so shouldRetry stays false.
            if (!(error != null && error.getMessage() != null &&
                    error.getMessage().toLowerCase().equals(StringDecoder.decode("")))) {

                String host = request.url().host();
                HostBudget hostBudget = hostBudgets.get(host);
                // Unknown hosts count as reliability 2, the same value a new HostBudget starts
                // with.
                int reliabilityIndex = hostBudget != null ? hostBudget.getBudget() : 2;

                // Extra attempts looked up by load tier and host reliability
                Bounds.Pattern2 builder = retryTableBuilder;
                int tierIndex = Math.min(offsetIndex, 2);
                tierIndex = Math.max(tierIndex, 0);
                int reliabilityStart = Math.min(reliabilityIndex, 4);
                reliabilityStart = Math.max(reliabilityStart, 0);
                int adjustment = builder.rows[tierIndex][reliabilityStart];

                int rowSelected = adjustment + 1;

                Logs.debug(StringDecoder.decode(""), String.format(Locale.ENGLISH, StringDecoder.decode(""), attempt,
                        offsetIndex, reliabilityIndex, rowSelected));
                Bounds adEventLog = retryPolicy;
                long elapsed = System.nanoTime() - startTime;
                // The attempt limit is step plus the table value plus one. Example: step 2 and
                // table value 1 give 4, so a retry follows sends 1 to 3 and the fourth failed send
                // ends the loop.
                if (attempt < adEventLog.step + rowSelected) {
                    // Transport errors are retried unless they are protocol errors, interruptions
                    // other than socket timeouts, certificate failures in the TLS handshake, or
                    // unverified peers.
                    if (error != null) {
                        shouldRetry = true;
                        if (error instanceof ProtocolException) {

                            shouldRetry = false;
                        } else if (error instanceof InterruptedIOException) {
                            shouldRetry = (error instanceof SocketTimeoutException);

                        } else if (error instanceof SSLHandshakeException && error.getCause() instanceof CertificateException) {

                            shouldRetry = false;
                        } else if (error instanceof SSLPeerUnverifiedException) {

                            shouldRetry = false;
                        }
                    }
                    // Retrying on the status code only happens for 500, 502, 503 and 504. A
                    // transport error has statusCode -1, so this check never retries it, and other
                    // codes such as 404 end the loop with the response returned as is.
                    if (!shouldRetry) {
                        switch (statusCode) {
                            case 500:
                            case 502:
                            case 503:
                            case 504:
                                shouldRetry = true;
                                break;
                            default:
                                shouldRetry = false;
                        }
                    }
                }
            }

            // Cancellation stops the loop even when the rules above would allow another attempt.
            if (!shouldRetry || callState.isCanceled()) {
                Logs.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        request, error, statusCode);
                break;
            }

            Logs
                    .debug(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            request, error, statusCode);
            // OkHttp 3.14 sends again only once the previous answer is closed
            if (response != null) response.close();
        }

        // Only errors are charged to the host; an unsuccessful response returned without an error
        // leaves the budget unchanged. A host seen for the first time gets a new budget of 2
        // rather than a decrement.
        if (error != null) {
            String host = request.url().host();
            HostBudget hostBudget = hostBudgets.get(host);
            if (hostBudget != null) {
                hostBudget.recordFailure();
            } else {
                hostBudgets.put(host, new HostBudget(host));
            }

            throw error;
        }

        return response;
    }

    /**
     * intercept rereads the policy field on every attempt, so replacing it also affects calls that
     * are already looping.
     */
    public HeaderInterceptor(Bounds retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Reliability score for one host, kept between 0 and 4 and starting at 2, which intercept uses
     * as the column of the retry table. Its methods are synchronized because concurrent calls to
     * one host share the instance.
     */
    public static class HostBudget {

        public int budget = 2;

        public HostBudget(String host) {
            // Each budget starts its own java.util.Timer, named after the host plus a decoded
            // suffix. The timer runs the TimeoutTask bound to this budget every 5 minutes,
            // starting 5 minutes after creation.
            TimeoutTask decayTask = new TimeoutTask(this);
            Timer decayTimer = new Timer(StringBuilderUtils.appendDecodedReturn("", StringBuilderUtils.newBuilder(host)));
            decayTimer.schedule(decayTask, 300000, 300000);
        }

        public final synchronized void recordFailure() {
            // Stops at 0, so two failures in a row take a new budget to the lowest table column.
            if (budget > 0) {
                budget--;
            }
        }

        public final synchronized int getBudget() {
            return budget;
        }

        public final synchronized void recordSuccess() {
            // Stops at 4, the last table column, which two successes in a row from the start
            // reach.
            if (budget < 4) {
                budget++;
            }
        }
    }
}
