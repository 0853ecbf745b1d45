/*
 * setData must run before the view is built. onCreateView makes one row per item present at that
 * moment, and later changes to items add no rows. Each row's click routes through RedirectRouter
 * with that row's JsonObject and the activity given to setData, then calls dismissSheet. The
 * listener and callback are only stored.
 */
package app.core.detail.haojia.tobuy;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.geetest.onelogin.app.AppUtils;
import com.privinia.zzkit.bean.RouterParams;

import java.util.ArrayList;
import java.util.List;

import app.common.base.dialog.BaseDialogFragment;
import app.data.api.RedirectRouter;

/**
 * The sheet of a deal's buy links when it has several: one row per link, titled with its
 * direct_link_title; a tap follows the link's redirect_data.
 */
public class ToBuyFragment extends BaseDialogFragment {
    public List<JsonObject> items = new ArrayList<>();
    public Activity activity;
    public ToBuyContract.Listener listener;
    public ToBuyContract.Callback callback;

    public void setData(List<JsonObject> items, Activity activity) {
        // A null list becomes an empty one, so onCreateView shows an empty sheet instead of
        // failing.
        this.items = items == null ? new ArrayList<>() : items;
        this.activity = activity;
    }

    public void setListener(ToBuyContract.Listener listener) {
        this.listener = listener;
    }

    public void setCallback(ToBuyContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (JsonObject item : items) {
            TextView row = new TextView(inflater.getContext());
            row.setText(AppUtils.getString(item, "direct_link_title"));
            // Padding is in pixels: 48 left and right, 36 top and bottom.
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(v -> {
                // item is captured per row, so each row routes with its own redirect_data.
                RedirectRouter.withParams(new RouterParams()).routeFromData(AppUtils.getJsonObject(item, "redirect_data"), activity);
                dismissSheet();
            });
            list.addView(row);
        }
        return list;
    }
}
