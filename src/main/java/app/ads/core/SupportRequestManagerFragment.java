package app.ads.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Set;

/** The androidx twin of LifecycleFragment: a view-less fragment that drives a RequestManager's lifecycle. */
public class SupportRequestManagerFragment extends Fragment {
    public final LifecycleListenerSet a = new LifecycleListenerSet();
    public final MarkerInterface b = new MarkerInterface() {
    };
    public final Set<SupportRequestManagerFragment> children = new HashSet<>();
    public SupportRequestManagerFragment parent;
    public RequestManager e;
    public Fragment f;

    public final void a(FragmentActivity activity) {
        unregisterFromParent();
        parent = ImageLoader2.get(activity).requestManagerRetriever.getRequestManagerFragment(
                activity.getSupportFragmentManager(), null, !activity.isFinishing());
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
                a(getActivity());
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        a.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        a.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a.destroy();
        unregisterFromParent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterFromParent();
    }
}
