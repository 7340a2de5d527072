/*
 * Lets a presenter reach its host's activity and ask the host to update only while that activity
 * exists and is not finishing; release drops the host, so later notifications do nothing.
 */
package app.ads.core;

import android.app.Activity;

public abstract class ActivityPresenter<T extends ActivityHost> {
    public T host;
    public ActivityPresenter(T host) {
        this.host = host;
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public void notifyHost() {
        if (isAlive()) {
            this.host.update();
        }
    }

    public boolean isAlive() {
        return this.host != null && this.getActivity() != null && !this.getActivity().isFinishing();
    }



    public void release() {
        this.host = null;
    }
}
