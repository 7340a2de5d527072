/*
 * Throttles upload requests in an OkHttp interceptor, letting only a bounded number run at once
 * and resizing that bound from measured upload speed. Each request's tag is looked up in
 * CallRegistry to find its NetworkTask. Calls whose converter counts bytes go through a fixed
 * limiter of three permits, and file or URI uploads go through an adaptive one that starts at one
 * permit and can grow to two; all other requests pass unthrottled. A permit is taken before the
 * call proceeds and returned afterwards, either plainly or through adjustLimit or setLimit, which
 * fold the return into a resize. Speeds over 240 KB/s raise a limiter below its maximum, while
 * speeds under 70 KB/s or network failures lower it; once the 3-second cooldown has passed, the
 * next request cuts a raised limiter back to one permit.
 */
package app.ads.core;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    /**
     * The adaptive limiter starts with 1 permit and can grow to 2. The fixed one starts at 3 and
     * cannot grow above it, though it can still shrink.
     */
    public RequestLimiter adaptiveLimiter = new AdaptiveLimiter(StringDecoder.decode(""), 2);
    public RequestLimiter fixedLimiter = new FixedLimiter(StringDecoder.decode(""), 3);


    // --------------------------------------------------------------------------------------------
    // Request Limiter Base
    // --------------------------------------------------------------------------------------------
    public abstract static class RequestLimiter {
        public final String name;
        public final int maxPermits;

        /**
         * Holds the permits in circulation; a resize changes them through release and
         * reducePermits instead of replacing the semaphore.
         */
        public ResizableSemaphore semaphore;
        /**
         * A System.nanoTime deadline that stays 0 until the first growth. While it lies ahead,
         * intercept keeps a raised limit; after it, the next request resets the limit to 1.
         */
        public long cooldownDeadline;
        /**
         * The limit the semaphore was last sized to, which setLimit subtracts from the new limit
         * to get the delta.
         */
        public AtomicInteger current;
        public static final long WINDOW_NANOS = TimeUnit.SECONDS.toNanos(3);
        ////////////////////////////////////////               REQUEST LIMITER -> RequestLimiter               //////////////////////////////////////////////
        public RequestLimiter(String name, int limit, int maxLimit) {
            this.name = name;
            this.maxPermits = maxLimit;
            // The second argument is Semaphore's fairness flag, so blocked requests get permits in
            // arrival order.
            this.semaphore = new ResizableSemaphore(limit, true);
            this.current = new AtomicInteger(limit);
            Logs.debug(StringDecoder.decode(""), StringBuilderUtils.appendInt("", StringBuilderUtils.newBuilder(name), limit));
        }
        ////////////////////////////////////////               REQUEST LIMITER -> setLimit               //////////////////////////////////////////////
        public final synchronized void setLimit(int limit, boolean needRelease) {
            int delta = limit - current.get();
            // The size does not change, so only the caller's own permit, if it holds one, goes
            // back.
            if (delta == 0) {
                if (needRelease) {
                    semaphore.release();
                }
                return;
            }
            current.set(limit);
            if (delta > 0) {
                if (needRelease) {
                    semaphore.release(delta + 1);
                }
            } else {
                // reducePermits can push the available count below zero while requests still hold
                // permits, so new acquires block until enough are returned.
                semaphore.reducePermits(delta * -1);
                if (needRelease) {
                    semaphore.release();
                }
            }
            Logs.info(StringDecoder.decode(""), name + StringDecoder.decode("") + limit);

        }
        ////////////////////////////////////////               REQUEST LIMITER -> adjustLimit               //////////////////////////////////////////////
        public void adjustLimit(Request request, double d) {
            int current2;
            if (d > 0.0) {
                Logs.debug(StringDecoder.decode(""), StringBuilderUtils.appendTextDecoded(new StringBuilder(), name, ""), request, Double.valueOf(d));
                current2 = current.get();
                // A limiter already at its maximum falls through to the next check.
                if (d > 240.0) {
                    if (current2 < maxPermits) {
                        this.cooldownDeadline = System.nanoTime() + WINDOW_NANOS;
                        setLimit(current2 + 1, true);
                        return;
                    }
                }
                // Above 120 KB/s, including above 240 at the maximum, the only effect is to renew
                // a cooldown that has already started; 70 to 120 KB/s keeps the limit as it is.
                if (d > 120.0) {
                    if (this.cooldownDeadline > 0L) {
                        this.cooldownDeadline = System.nanoTime() + WINDOW_NANOS;
                    }
                } else if (d > 0.0 && current2 > 1 && d < 70.0) {
                    setLimit(current2 - 1, true);
                    return;
                }
            }
            // A speed of 0, from no counting body or no elapsed time, also ends here with only the
            // permit returned.
            semaphore.release();
        }
    }

    // --------------------------------------------------------------------------------------------
    // Client Limiter Fixed
    // --------------------------------------------------------------------------------------------
    public static class FixedLimiter extends RequestLimiter {
        public FixedLimiter(String name, int limit) {
            super(name, limit, limit);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Client AdaptativeLimiter
    // --------------------------------------------------------------------------------------------
    public static class AdaptiveLimiter extends RequestLimiter {
        public AdaptiveLimiter(String name, int limit) {
            super(name, 1, limit);
        }
    }

    public static class ResizableSemaphore extends Semaphore {
        public ResizableSemaphore(int limit, boolean needAcquire) {
            super(limit, needAcquire);
        }

        @Override // Semaphore
        public void reducePermits(int limit) {
            super.reducePermits(limit);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////            RETRY INTERCEPTOR -> COMPUTE SPEED          //////////////////////////////////////////////////////////////////////////////////

    public final double computeSpeed(NetworkTask metaData, long j) {
        // A zero duration returns 0 instead of dividing by zero, and adjustLimit treats 0 as no
        // signal.
        if (j == 0) {
            return 0;
        }
        ApiRequest request = metaData.request;
        RequestBody requestBody = request.body;
        CountingBody countingBody = null;
        if (requestBody instanceof CountingBody) {
            countingBody = (CountingBody) requestBody;
        } else if (request.converter instanceof CountingBody) {
            countingBody = (CountingBody) request.converter;
        }
        // Bytes become KB and milliseconds become seconds: 512000 bytes in 2000 ms is 500 KB over
        // 2 s, or 250 KB/s. Without a CountingBody on the body or the converter, the speed is 0.
        return (((countingBody != null ? countingBody.getBytesWritten() : 0L) / 1024.0) / (j / 1000.0));
    }


    /////////////////////////////////////////////////////////////////////////////////////            RETRY INTERCEPTOR -> INTERCEPT          //////////////////////////////////////////////////////////////////////////////////
    @Override // Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RequestLimiter requestLimiter = null;
        IOException iOException;
        Request request = chain.request();
        // The request tag must be a key registered in CallRegistry; its NetworkTask supplies the
        // body, converter and response handler used below.
        NetworkTask callState = CallRegistry.getInstance().calls.get((String) request.tag());

        // The converter is checked first, so such calls use the fixed limiter whatever their body.
        // Streaming uploads with neither a file nor a URI, and all other requests, get no limiter.
        if (callState.request.converter instanceof CountingBody) {
            requestLimiter = fixedLimiter;
        } else {
            RequestBody requestBody2 = callState.request.body;
            if ((requestBody2 instanceof StreamingUploadBody) && (((StreamingUploadBody) requestBody2).file != null || ((StreamingUploadBody) requestBody2).uri != null)) {
                requestLimiter = adaptiveLimiter;
            }
        }


        if (requestLimiter != null) {
            try {
                // Before waiting, a raised limit whose cooldown has passed is cut to 1; no permit
                // is held yet, so nothing is released.
                if (requestLimiter.current.get() > 1 && System.nanoTime() > requestLimiter.cooldownDeadline) {
                    requestLimiter.setLimit(1, false);
                }
                // Blocks until a permit is free, and the permit stays held for the rest of the
                // call.
                requestLimiter.semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logs.info(StringDecoder.decode(""), StringDecoder.decode(""), request);
        try {
            long startedAt = System.nanoTime();
            Response response = chain.proceed(request);
            if (callState.request.converter instanceof CountingBody) {
                // For these calls the response is handled inside the interceptor, so the timing
                // covers both the transfer and the handling, and it runs before the speed is
                // computed from the converter's byte count.
                callState.handledResponse = callState.responseHandler.handle(callState.request, response);
            }
            if (requestLimiter != null) {
                if (response.isSuccessful()) {
                    // adjustLimit returns the permit itself, possibly while resizing the limit.
                    requestLimiter.adjustLimit(request, computeSpeed(callState, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAt)));
                } else {
                    // An HTTP error status gives back the permit without changing the limit.
                    requestLimiter.semaphore.release();
                }
            }
            return response;
        } catch (ParseFailureException | ServiceException e3) {
            // Handler failures become an IOException, reusing the cause when it already is one, so
            // one path below settles the permit for every failure.
            iOException = e3.getCause() instanceof IOException ? (IOException) e3.getCause() : new IOException(e3);
        } catch (IOException e2) {
            iOException = e2;
        }
        // Network-level failures shrink the limit back to a single permit
        boolean shouldSlowDown = iOException instanceof SocketTimeoutException ||
                iOException instanceof ConnectException ||
                iOException instanceof NoRouteToHostException ||
                iOException instanceof UnknownHostException;
        if (requestLimiter != null) {
            if (shouldSlowDown) {
                requestLimiter.setLimit(1, true);
            } else {
                // Other I/O errors only return the permit.
                requestLimiter.semaphore.release();
            }
        }
        // The original or wrapped exception passes on to OkHttp's caller after the permit has been
        // settled.
        throw iOException;
    }
}
