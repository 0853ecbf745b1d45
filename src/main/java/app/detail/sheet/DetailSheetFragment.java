/*
 * Bottom-sheet dialog that lists a JSON object's "navigation" and "product_data" entries in one
 * RecyclerView, with tabs that jump between sections. showSheet stores the data and context and
 * shows the dialog only when a section has entries; onCreate dismisses when data is missing and
 * records the screen height. onCreateDialog builds the tabs, fills the ContentAdapter's row-type
 * list and product offset, and wires TabSelectHandler with a snap-to-start scroller. The static
 * accessors give TabSelectHandler access to the adapter, layout manager, list and tabs.
 */
package app.detail.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.dialog.BaseDialogFragment;
import app.detail.Navigator;
import app.util.DeviceUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.detail_long_article.R;

import java.util.ArrayList;

import com.geetest.onelogin.app.AppUtils;

public class DetailSheetFragment extends BaseDialogFragment {
    public Context context;
    /**
     * Placeholder pixel height, replaced in onCreate by the screen height.
     */
    public int panelHeight = 1920;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ContentAdapter contentFragment = new ContentAdapter();
    /**
     * Set only by showSheet; onCreate dismisses the sheet if it is still null.
     */
    public JsonObject data;
    public BottomSheetBehavior behavior;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public IndexCallback indexListener;

    // Panel height minus 160dp.
    public static int getMaxContentHeight(DetailSheetFragment sheet) {
        return sheet.panelHeight - DeviceUtils.dpToPx(sheet.context, 160.0F);
    }

    /**
     * These static accessors are how TabSelectHandler reaches the sheet's list, layout manager,
     * tabs and adapter.
     */
    public static Context getHostContext(DetailSheetFragment sheet) {
        return sheet.context;
    }

    public static RecyclerView getRecyclerView(DetailSheetFragment sheet) {
        return sheet.recyclerView;
    }

    public static BottomSheetBehavior getBehavior(DetailSheetFragment sheet) {
        return sheet.behavior;
    }

    public static LinearLayoutManager getLayoutManager(DetailSheetFragment sheet) {
        return sheet.layoutManager;
    }

    public static ArrayList getTabEntities(DetailSheetFragment sheet) {
        return sheet.tabEntities;
    }

    public static ContentAdapter getContentFragment(DetailSheetFragment sheet) {
        return sheet.contentFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without data there is nothing to build, so the sheet closes before the screen is
        // measured.
        if (data == null) {
            dismissSheet();
            return;
        }
        //屏幕高度
        panelHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base dialog fragment to create a BottomSheetDialog.
        BottomSheetDialog dialog1    = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View              view       = View.inflate(getContext(), R.layout.sheet_dialog_detail_content, null);
        recyclerView = view.findViewById(R.id.list);
        CommonTabLayout tabLayout = view.findViewById(R.id.ct_tab);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contentFragment);
        tabEntities = new ArrayList<>();
        // A tab is added only when its section has entries, so tab order depends on which
        // sections are empty.
        if (!AppUtils.isEmpty(data, "navigation")) {
            tabEntities.add(new TabEntity("文章目录"));
        }
        if (!AppUtils.isEmpty(data, "product_data")) {
            tabEntities.add(new TabEntity("文中商品"));
        }
        // The adapter's tag starts as the first tab's title; with no tabs it is left unset.
        if (tabEntities.size() > 0) {
            contentFragment.setTag(tabEntities.get(0).getTabTitle());
        }
        tabLayout.setTabData(tabEntities);
        // The scroller snaps its target row to the top of the list, and the tab handler reuses it
        // for every tab jump.
        RecyclerView.SmoothScroller scrollState = new SheetContentView(this, context);
        tabLayout.setOnTabSelectListener(new TabSelectHandler(this, scrollState));

        ContentAdapter content = contentFragment;
        JsonObject object = data;
        content.activity = getActivity();
        // Row types are rebuilt from scratch, so recreating the dialog does not duplicate rows.
        content.viewTypes.clear();
        if (object != null) {
            content.header = object;
            content.navItems = AppUtils.getJsonArray(content.header, "navigation");
            content.items = AppUtils.getJsonArray(content.header, "product_data");
            JsonArray navigation = content.navItems;
            // Example: 3 navigation items and 2 products give row types [1,1,1,2,3,3] with offset
            // 4, the index of the first product row.
            if (navigation != null && navigation.size() != 0) {
                for (int i = 0; i < content.navItems.size(); i++) {
                    content.viewTypes.add(1);
                }
            } else {
                // Absent or empty arrays are replaced with empty ones so later size() reads, such
                // as in TabSelectHandler, never see null.
                content.navItems = new JsonArray();
            }
            JsonArray products = content.items;
            if (products != null && products.size() != 0) {
                // Product header row, then one row per product.
                content.viewTypes.add(2);
                content.offset = content.viewTypes.size();
                for (int i = 0; i < content.items.size(); i++) {
                    content.viewTypes.add(3);
                }
            } else {
                content.items = new JsonArray();
            }
            content.notifyDataSetChanged();
        }
        // The index listener must be set before the dialog is created, because it is copied here
        // only once.
        contentFragment.listener = indexListener;
        dialog1.setContentView(view);
        // The parent exists only after setContentView; the behavior and the transparent background
        // apply to that container, not to the inflated layout.
        View parent = ((View) view.getParent());
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightAdjustListener(this, parent));
        behavior = BottomSheetBehavior.from(parent);
        parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        return dialog1;
    }

    /**
     * A null argument returns without storing anything. "related_recommend" only decides whether
     * the sheet opens, because onCreateDialog builds rows from the other two arrays. Exceptions
     * from show are discarded.
     */
    public void showSheet(Context context, FragmentManager fm, JsonObject data) {
        if (data == null) {
            return;
        }
        try {
            this.data = data;
            this.context = context;
            // When all three sections are empty the sheet is not shown.
            if (AppUtils.isEmpty(this.data, "navigation")
                    && AppUtils.isEmpty(this.data, "product_data")
                    && AppUtils.isEmpty(this.data, "related_recommend")) {
                return;
            }
            this.show(fm, "content");

        } catch (Exception ignored) {
        }
    }

    public void setIndexListener(IndexCallback indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Passes the navigator to the adapter's bridge field.
     */
    public void setStatsListener(Navigator statsListener) {
        ContentAdapter content = this.contentFragment;
        if (content != null) {
            content.bridge = statsListener;
        }
    }

}
