/*
 * Plays GIF frames by decoding one frame at a time through a bitmap-only request that skips the
 * memory and disk caches. loadNextFrame advances the decoder and requests the frame into a
 * FrameTarget. When the bitmap arrives, the target posts itself to the main-thread handler at the
 * frame's due time. onFrameReady then makes it the current frame, notifies callbacks, schedules
 * the old frame for clearing and asks for the next frame. isLoadingFrame keeps at most one request
 * in flight, and a frame that arrives while playback is stopped is parked in pendingFrame.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.util.ArrayList;
import java.util.List;

public class GifFrameLoader {
    public final GifDecoder decoder;
    public final Handler handler;
    public final List<FrameCallback> frameCallbacks;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;

    public boolean isRunning;
    public boolean isLoadingFrame;
    public boolean needsReset;

    public RequestBuilder<Bitmap> requestBuilder;
    public FrameTarget currentFrame;
    public boolean isCleared;
    public FrameTarget pendingFrame;
    public Bitmap firstFrame;
    public FrameTarget nextFrame;

    @SuppressWarnings("unchecked")
    public GifFrameLoader(
            Glide imageGlide,
            GifDecoder gifDecoder,
            int width,
            int height,
            Transformation<Bitmap> transformation,
            Bitmap firstFrame) {
        BitmapPool bitmapPool = imageGlide.bitmapPool;
        RequestManager requestManager = Glide.with(imageGlide.glideContext.getBaseContext());
        RequestManager bitmapRequestManager = Glide.with(imageGlide.glideContext.getBaseContext());
        RequestBuilder builder = new RequestBuilder(
                bitmapRequestManager.glide, bitmapRequestManager, Bitmap.class, bitmapRequestManager.context);
        builder.apply(RequestManager.DECODE_TYPE_BITMAP);
        builder.apply(new RequestOptions()
                .diskCacheStrategy(SlotPolicy.NONE)
                .useAnimationPool(true)
                .skipMemoryCache(true)
                .override(width, height));
        frameCallbacks = new ArrayList<>();
        this.requestManager = requestManager;
        // Bound to the main looper, so onFrameReady and frame clearing run on the main thread
        // whatever thread delivers the bitmap.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = builder;
        this.decoder = gifDecoder;
        setFrameTransformation(transformation, firstFrame);
    }

    public Bitmap getCurrentFrame() {
        return currentFrame != null ? currentFrame.resource : firstFrame;
    }

    public final void loadNextFrame() {
        if (!isRunning || isLoadingFrame) {
            return;
        }
        if (needsReset) {
            AdUtils.checkArgument(pendingFrame == null, StringDecoder.decode(""));
            decoder.resetFrameIndex();
            needsReset = false;
        }
        // A frame parked while playback was stopped is delivered first, instead of decoding a new
        // one.
        if (pendingFrame != null) {
            FrameTarget temp = pendingFrame;
            pendingFrame = null;
            onFrameReady(temp);
            return;
        }
        isLoadingFrame = true;
        int delay = decoder.getNextDelay();
        // The due time is now plus the current frame's delay. For example, an uptime of 5000 ms
        // and a 100 ms delay give 5100, when the target posts its ready message.
        long targetTime = SystemClock.uptimeMillis() + delay;
        decoder.advance();
        nextFrame = new FrameTarget(handler, decoder.getCurrentFrameIndex(), targetTime);
        RequestBuilder<Bitmap> loadBitmapsOnly = requestBuilder;
        // A fresh random signature makes each frame request distinct, because the same decoder
        // object is the model every time.
        loadBitmapsOnly.apply(new RequestOptions().signature(new ModelSource(Math.random())));
        loadBitmapsOnly.model = decoder;
        loadBitmapsOnly.isModelSet = true;
        // Passes a clone when the builder still holds its default options object, so the request
        // does not share that instance.
        loadBitmapsOnly.into(nextFrame, null, loadBitmapsOnly.defaultOptions == loadBitmapsOnly.options ? loadBitmapsOnly.options.clone() : loadBitmapsOnly.options);
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        // Both arguments are required. The first frame is shown until a decoded frame replaces it,
        // and is then returned to the bitmap pool.
        AdUtils.requireNotNull(transformation);
        AdUtils.requireNotNull(firstFrame);
        this.firstFrame = firstFrame;
        requestBuilder.apply(new RequestOptions().transform(transformation, true));
    }

    @VisibleForTesting
    public void onFrameReady(FrameTarget frame) {
        isLoadingFrame = false;

        // Once cleared, an arriving frame is only queued for clearing, and no further frames are
        // requested.
        if (isCleared) {
            handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, frame).sendToTarget();
            return;
        }
        if (!isRunning) {
            pendingFrame = frame;
            return;
        }
        // A frame without a bitmap leaves the current frame in place but still triggers the next
        // load.
        if (frame.resource != null) {
            if (firstFrame != null) {
                bitmapPool.put(firstFrame);
                firstFrame = null;
            }

            FrameTarget previous = currentFrame;
            currentFrame = frame;
            // Walks from the end, so a callback that removes itself during notification does not
            // cause another callback to be skipped.
            for (int i = frameCallbacks.size() - 1; i >= 0; i--) {
                FrameCallback cb = frameCallbacks.get(i);
                cb.onFrameAvailable();
            }

            if (previous != null) {
                // The replaced frame is cleared through a message only after the callbacks have
                // been told about the new frame.
                handler.obtainMessage(FrameHandlerCallback.MSG_CLEAR, previous).sendToTarget();
            }
        }

        loadNextFrame();
    }

    public interface FrameCallback {
        void onFrameAvailable();
    }

    public class FrameHandlerCallback implements Handler.Callback {
        static final int MSG_CLEAR = 2;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 is the frame-ready message sent by FrameTarget, and it is the only
                // message reported as handled.
                case 1:
                    FrameTarget target = (FrameTarget) msg.obj;
                    onFrameReady(target);
                    return true;
                case MSG_CLEAR:
                    FrameTarget toClear = (FrameTarget) msg.obj;
                    requestManager.clear(toClear);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @VisibleForTesting
    public static class FrameTarget extends SizedTarget {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable ResourceTransition glideAnimation) {
            this.resource = (Bitmap) resource;
            Message msg = handler.obtainMessage(1, this);
            // Delivery waits until the frame's due time on the handler's uptime clock, which paces
            // playback by the GIF's delays.
            handler.sendMessageAtTime(msg, targetTime);
        }
    }
}
