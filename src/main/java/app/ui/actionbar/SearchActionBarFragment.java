/*
 * Search variant of the action bar fragment that only swaps in its own layout; the inherited
 * onViewCreated and applyStyle still look up the toolbar and title ids inside that layout.
 */
package app.ui.actionbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinia.core.lego.R;

public class SearchActionBarFragment extends SimpleActionBarFragment {

    public SearchActionBarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_action_bar, container, false);
    }
}
