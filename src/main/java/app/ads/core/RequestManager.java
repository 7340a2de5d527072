/*
 * Ties image loads to one RequestLifecycle by registering itself as a listener at construction.
 * asDrawable and asBitmap create builders, and track stores every LoadRequest in a LoadTracker. A
 * tracked load begins at once unless the tracker is paused, in which case it waits for onStart.
 * onStop only sets the pause flag and leaves running loads alone, while onDestroy clears every
 * load and unregisters.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;


/** Starts, pauses and clears the loads of one lifecycle (an Activity's fragment or the application). */
public class RequestManager implements LifecycleListener {
    public static final RequestOptions DECODE_TYPE_BITMAP = new RequestOptions();
    public final Glide glide;
    public final Context context;
    public final RequestLifecycle lifecycle;
    public final MarkerInterface treeNode;
    public final LoadTracker tracker = new LoadTracker();

    public RequestManager(Glide glide, RequestLifecycle lifecycle, MarkerInterface treeNode, Context context) {
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.context = context;
        lifecycle.addCallback(this);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(glide, this, Drawable.class, context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(glide, this, Bitmap.class, context);
    }

    /**
     * The target is bound to its request first, so a later clear(target) can find the request
     * again.
     */
    public void track(BaseTarget<?> target, LoadRequest request) {
        target.setRequest(request);
        tracker.requests.add(request);
        if (!tracker.paused) request.begin();
        else tracker.pendingRequests.add(request);
    }

    /**
     * A null target, or a target with no request, is a no-op; otherwise the request is dropped
     * from both tracker lists before being cleared and unbound.
     */
    public void clear(BaseTarget<?> target) {
        if (target == null) return;
        ImageRequest request = target.getRequest();
        if (request != null) {
            tracker.requests.remove(request);
            tracker.pendingRequests.remove(request);
            request.clear();
            target.setRequest(null);
        }
    }

    @Override
    public void onStart() {
        tracker.paused = false;
        // A snapshot is iterated, so the tracker lists may change during the loop. Only requests
        // that are neither complete nor running are begun, which covers both queued loads and
        // those stopped earlier.
        for (LoadRequest r : CollectionUtils.snapshot(tracker.requests)) {
            if (!r.isComplete() && !r.isRunning()) r.begin();
        }
        // Pending requests were begun by the loop above, so the queue is emptied.
        tracker.pendingRequests.clear();
    }

    @Override
    public void onStop() {
        tracker.paused = true;
    }

    @Override
    public void onDestroy() {
        // Every request is cleared before the lists are emptied and the listener removed, so no
        // load outlives the lifecycle.
        for (LoadRequest r : CollectionUtils.snapshot(tracker.requests)) r.clear();
        tracker.requests.clear();
        tracker.pendingRequests.clear();
        lifecycle.removeCallback(this);
    }
}
