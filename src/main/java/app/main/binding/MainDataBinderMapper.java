/*
 * Resolves data binding classes for the three layouts of this module. The static table maps each
 * layout resource id to a local constant from 1 to 3; getDataBinder looks that up, requires the
 * root view's tag to be exactly "layout/<name>_0", and builds the matching binding class, while
 * getLayoutId maps the tag back to the resource id. Layouts missing from the table return null,
 * leaving them to other mappers such as the one added in collectDependencies.
 */
package app.main.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ConstraintLayoutBinding;
import app.databinding.DrawerFeatureBinding;
import app.databinding.RelativeButtonBinding;

public class MainDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYMAINBAK = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    /**
     * Capacity 3 matches the three entries put in the static block.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(com.privinia.client.bjxq.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(com.privinia.client.bjxq.R.layout.activity_main_bak, LAYOUT_ACTIVITYMAINBAK);
        layoutIds.put(com.privinia.client.bjxq.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that is not present, so the > 0 test is what
        // skips layouts of other modules.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag; any other tag value throws
            // IllegalArgumentException naming the received tag.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new DrawerFeatureBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAINBAK: {
                    if ("layout/activity_main_bak_0".equals(tag)) {
                        return new RelativeButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_bak is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ConstraintLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for layouts in the table.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The inverse of the tag checks in getDataBinder.
        switch (tag) {
            case "layout/activity_main_0":
                return com.privinia.client.bjxq.R.layout.activity_main;
            case "layout/activity_main_bak_0":
                return com.privinia.client.bjxq.R.layout.activity_main_bak;
            case "layout/activity_splash_0":
                return com.privinia.client.bjxq.R.layout.activity_splash;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR ids of this module: 0 is "_all", 3 is the viewModel variable of activity_main.
        return localId == 0 ? "_all" : localId == 3 ? "viewModel" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper from the data binding library is the only dependency, so
        // bindings it defines resolve through it.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
