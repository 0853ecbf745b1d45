/*
 * Adds to Fragment one helper that builds view-model providers tied to the fragment.
 */
package app.main.common.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the home screen's tab fragments: gives them view models scoped to the fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * A provider of view models kept by this fragment, built by the given factory.
     */
    public ViewModelProvider getViewModelProvider(ViewModelProvider.Factory factory) {
        // A new provider is built on each call, but it reads this fragment's ViewModelStore.
        // Asking twice for a class gives the same instance, and the factory is used only when none
        // exists yet.
        return new ViewModelProvider(this, factory);
    }
}
