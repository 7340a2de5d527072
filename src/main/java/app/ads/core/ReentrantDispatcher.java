/*
 * Recycles resources on the main thread and guards against a recycle that triggers another one. A
 * nested call is posted to a main-looper handler instead of running inside the outer recycle. The
 * isDispatching flag needs no locking because it is only touched after dispatch asserts the main
 * thread.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ReentrantDispatcher {
    public final Handler handler =
            new Handler(Looper.getMainLooper(), new ReentrantDispatcher.MessageCallback());
    public boolean isDispatching;

    public ReentrantDispatcher() {
    }

    public void dispatch(Resource<?> resource) {
        ImageUtils.assertMainThread();
        if (isDispatching) {
            // Recycling from inside a recycle call is deferred to the main looper
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            isDispatching = true;
            resource.recycle();
            isDispatching = false;
        }
    }

    public static final class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Code 1 is the only message dispatch posts; returning false for any other code leaves
            // it to the Handler's own handling.
            if (message.what == 1) {
                Resource<?> resource = (Resource)message.obj;
                resource.recycle();
                return true;
            } else {
                return false;
            }
        }
    }
}
