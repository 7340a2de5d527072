/*
 * A headless platform fragment that relays lifecycle events to its ImmersionDelegate: orientation
 * once the activity exists, bar state on each resume, configuration changes, and teardown when its
 * view is destroyed. Each relay is skipped while no delegate is set.
 */
package app.ads.core;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ImmersionFragment extends Fragment {
    /**
     * Set from outside after creation; nulling it in onDestroyView stops any later relay.
     */
    public ImmersionDelegate callbacks;

    public ImmersionFragment() { }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (callbacks != null) {
            // Runs after the host activity's onCreate, when its resources and configuration are
            // available.
            callbacks.applyOrientation(getResources().getConfiguration());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbacks != null) {
            callbacks.updateBarState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (callbacks != null) {
            callbacks.onConfigChanged(newConfig);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (callbacks != null) {
            callbacks.destroy();
            callbacks = null;
        }
    }

}
