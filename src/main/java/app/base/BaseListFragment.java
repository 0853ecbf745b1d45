/*
 * Gives list pages a fragment-scoped view model lookup. Each call builds a new provider, but
 * models live in the fragment's store, so the same class returns the same instance for the
 * fragment's life. The two hooks are empty and are left to subclasses.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the list pages: view models scoped to the fragment, and hooks a subclass calls when a
 * refresh has finished and when it reloads its content.
 */
public class BaseListFragment extends Fragment {

    /**
     * A provider of view models kept by this fragment, built by the given factory.
     */
    public ViewModelProvider viewModelProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(this, factory);
    }

    /**
     * Called after the refresh and load-more indicators have been closed; nothing by default.
     */
    public void onRefreshFinished() {
    }

    /**
     * Called when the list reloads from its first page; nothing by default.
     */
    public void onContentReload() {
    }
}
