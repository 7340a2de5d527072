/*
 * A headless fragment that relays start, stop and destroy to its LifecycleListenerSet and links
 * itself into a parent-child tree of such fragments. On attach it asks the request-manager
 * retriever reached through Glide.get(activity) for the activity's fragment and adds itself to
 * that fragment's childFragments, unless the two are the same. onDestroy and onDetach both leave
 * the parent, and because unregisterFromParent clears the link, the second call does nothing.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * A view-less {@link Fragment} that forwards its lifecycle callbacks to a
 * {@link LifecycleListenerSet} and keeps track of the fragments registered under it.
 */
@Deprecated
public class LifecycleFragment extends Fragment {
    public static final String TAG = StringDecoder.decode("");
    @Nullable
    public RequestManager requestManager;
    @Nullable
    public LifecycleFragment parentLifecycleFragment;
    @Nullable
    public Fragment hostFragment;
    public final MarkerInterface lifecycleListener;
    /**
     * A HashSet, so registering the same child twice keeps a single entry.
     */
    public final Set<LifecycleFragment> childFragments;
    public final LifecycleListenerSet lifecycle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            registerWithActivity(activity);
        } catch (IllegalStateException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode(""), e);
            }
        }
    }

    public LifecycleFragment() {
        this.lifecycleListener = new LifecycleListener();
        this.childFragments = new HashSet<>();
        this.lifecycle = new LifecycleListenerSet();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are told of the destroy before the fragment leaves its parent's child set.
        lifecycle.destroy();
        unregisterFromParent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterFromParent();
    }

    public final void unregisterFromParent() {
        if (parentLifecycleFragment != null) {
            parentLifecycleFragment.childFragments.remove(this);
            parentLifecycleFragment = null;
        }
    }

    @Override
    public String toString() {
        Fragment parentFragment = getParentFragment();
        // Shows the parent fragment, or hostFragment when there is no parent fragment.
        return super.toString() + StringDecoder.decode("") + (parentFragment == null ? hostFragment : parentFragment) + StringDecoder.decode("");
    }

    public class LifecycleListener implements MarkerInterface {
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            StringBuilderUtils.appendAll(builder, super.toString(), "");
            return builder.append(LifecycleFragment.this).append(StringDecoder.decode("")).toString();
        }
    }

    public final void registerWithActivity(@NonNull Activity activity) {
        // Any earlier parent is dropped first, so a fragment that is attached again is never
        // listed under two parents.
        unregisterFromParent();
        // The last argument is true only while the activity is not finishing.
        parentLifecycleFragment = Glide.get(activity).requestManagerRetriever.getRequestManagerFragment(
                activity.getFragmentManager(), null,
                !activity.isFinishing());

        // When the retriever returns this very fragment, it is not added, so a fragment never
        // lists itself as its own child.
        if (!equals(parentLifecycleFragment)) {
            parentLifecycleFragment.childFragments.add(this);
        }
    }

}
