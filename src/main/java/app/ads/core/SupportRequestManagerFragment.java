/*
 * Forwards the fragment's start, stop and destroy to lifecycle. It also links itself under a
 * parent fragment that Glide's requestManagerRetriever returns for its activity.
 * registerWithActivity first drops any old link before adding the new one, while onDestroy and
 * onDetach drop it, so the parent's children set holds only attached fragments.
 */
package app.ads.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Set;

/** The androidx twin of LifecycleFragment: a view-less fragment that drives a RequestManager's lifecycle. */
public class SupportRequestManagerFragment extends Fragment {
    public final LifecycleListenerSet lifecycle = new LifecycleListenerSet();
    public final MarkerInterface lifecycleListener = new MarkerInterface() {
    };
    public final Set<SupportRequestManagerFragment> children = new HashSet<>();
    public SupportRequestManagerFragment parent;
    public RequestManager requestManager;
    public Fragment hostFragment;

    public final void registerWithActivity(FragmentActivity activity) {
        unregisterFromParent();
        parent = Glide.get(activity).requestManagerRetriever.getRequestManagerFragment(
                activity.getSupportFragmentManager(), null, !activity.isFinishing());
        // The retriever can return this very fragment, which must not list itself as its own
        // child.
        if (!equals(parent)) parent.children.add(this);
    }

    public final void unregisterFromParent() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            try {
                // A failed lookup leaves parent null, and the fragment still attaches, just
                // unlinked.
                registerWithActivity(getActivity());
            } catch (IllegalStateException ignored) {
            }
        }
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
        lifecycle.destroy();
        // Listeners are told of destruction before the link to the parent is dropped.
        unregisterFromParent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unregisterFromParent does nothing when parent is already null, so repeating it after
        // onDestroy is harmless.
        unregisterFromParent();
    }
}
