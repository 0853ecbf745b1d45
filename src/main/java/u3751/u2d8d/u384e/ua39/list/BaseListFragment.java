/*
 * Base fragment for lists built from JSON. onViewCreated finds the RecyclerView and turns the
 * "content" array of the "param1" argument into ListItem objects. Subclasses read these through
 * the public items and recyclerView fields. A subclass must call super.onViewCreated before it
 * uses recyclerView, because recyclerView is assigned there. getStyle supplies a style that a
 * subclass may apply.
 */
package u3751.u2d8d.u384e.ua39.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.privinia.core.lego.R;
import com.privinia.core.zzuifeature.library.Feature;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.base.BaseFragment;

public abstract
class BaseListFragment extends BaseFragment {

    /**
     * Holds one entry per element of the "content" array, in array order, and is refilled on each
     * onViewCreated.
     */
    public List<ListItem> items = new LinkedList<>();
    public RecyclerView recyclerView;
    public JSONObject json;

    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linear_feature_layout, container, false);
        return view;
    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rlv);
        if (getArguments() != null) {
            try {
                // Any failure here, such as a missing "param1" or "content" key, is caught below
                // and keeps whatever entries were added before it.
                json = new JSONObject(getArguments().getString("param1"));
                Gson gson = new GsonBuilder().create();
                JSONArray list = json.getJSONArray("content");
                // Cleared first so that a recreated view does not append a second copy of the
                // entries.
                items.clear();
                for (int i = 0; i < list.length(); i++) {
                    // Each element is turned back into a string and parsed by Gson, and only its
                    // "type" field is kept; {"type":"card_1","title":"x"} gives an item whose type
                    // is "card_1".
                    items.add(gson.fromJson(list.get(i).toString(), ListItem.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ListItem {
        /**
         * Left null when the JSON element has no "type" key.
         */
        @SerializedName("type")
        public String type;
    }

    /**
     * @return the style to apply; none by default
     */
    public
    Feature.Style getStyle() {
        return null;
    }

}
