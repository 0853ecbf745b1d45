// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): the fragment that shows a Flutter page; it shows an empty view, as no Dart code runs.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Shows the Flutter page named by its initial route.
 */
public class FlutterFragment extends Fragment {
    static final String ARG_INITIAL_ROUTE = "initial_route";

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Builds a FlutterFragment that starts its own engine at the given route.
     */
    public static class NewEngineFragmentBuilder {
        private String initialRoute = "/";

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            fragment.setArguments(args);
            return (T) fragment;
        }
    }
}
