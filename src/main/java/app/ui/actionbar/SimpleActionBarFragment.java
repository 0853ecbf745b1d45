/*
 * Action bar fragment that takes its content from arguments and its styling from a Feature.Style.
 * onCreate enables the options menu and onCreateView inflates the layout. onViewCreated installs
 * the toolbar as the activity's support action bar and sets the title from the param1 JSON.
 * applyStyle colors the views, but until onViewCreated has found them it only stores the parsed
 * style.
 */
package app.ui.actionbar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.privinia.core.lego.R;
import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.BaseFragment;

public class SimpleActionBarFragment extends BaseFragment {
    // Toolbar 样式
    private static class ToolbarStyle {

        public String textColor; // 文字颜色
        public String backgroundColor;// 背景颜色
    }
    public SimpleActionBarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_simple_actionbar, menu);

    }

    public Toolbar toolbar;
    public TextView titleView;
    public ToolbarStyle toolbarStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_simple_action_bar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be an AppCompatActivity, because it is cast to one to install
        // this toolbar as its support action bar.
        toolbar=view.findViewById(R.id.toolbar);
        this.titleView = view.findViewById(R.id.tvTitle);
        // 处理ToolBar
        ((AppCompatActivity) getActivity()).
                setSupportActionBar(toolbar);

        // param1 must hold JSON such as {"data":{"title":"Home"}}, which sets the title to Home; a
        // missing key or a malformed string throws JSONException, which is only printed, and the
        // title stays unchanged.
        if(getArguments()!=null){
            try {
                JSONObject json=new JSONObject(getArguments().
                        getString("param1"));
                if(titleView!=null){
                    titleView.setText(json.getJSONObject("data").getString("title"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void applyStyle(Feature.Style style) {
        // 转换成ToolbarStyle
        toolbarStyle = new Gson().
                fromJson(style.toString(), ToolbarStyle.class);

        // 取出style中的数据
        //背景颜色
        if (toolbar != null) {
            // parseColor accepts strings such as #FF0000; an unrecognized value throws
            // IllegalArgumentException.
            toolbar.setBackgroundColor(Color.parseColor(toolbarStyle.backgroundColor));
        }
        // 文字颜色
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(toolbarStyle.textColor));
        }
    }
}
