/*
 * Base presenter holding a view that supplies an activity and a context until detach clears it.
 * After detach, getContext and isActive return null or false, but getActivity dereferences the
 * view directly and throws.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;

public abstract  class PresenterBase<T extends ActivityContextProvider> {
    public T view;

    public PresenterBase(T view) {
        this.view = view;
    }


    public void detach() {
        view = null;
    }

    public Activity getActivity() {
        return view.getActivity();
    }

    public Context getContext() {
        T view = this.view;
        if (view == null) {
            return null;
        }
        return view.getApplicationContext();
    }

    /**
     * Active only while attached and while an activity is present that is not finishing.
     */
    public boolean isActive() {
        if (view == null) {
            return false;
        }
        if (getActivity() == null) {
            return false;
        }
        return !getActivity().isFinishing();
    }

}
