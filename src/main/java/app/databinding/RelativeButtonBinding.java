/*
 * Binds a RelativeLayout root that holds a Button and declares no variables. The constructor maps
 * two views, hands the button at index 1 to the base, tags the root and marks all bindings dirty.
 * executeBindings only clears the flags. Slot 0 is handled as a MainViewModel whose changes set
 * bit 0x1, while invalidateAll sets 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.main.ui.MainViewModel;

import androidx.databinding.DataBindingComponent;

public class RelativeButtonBinding extends ButtonBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places one extra view at index 1 of the bindings array, the entry cast to Button below.
        sViewsWithIds.put(2131362194, 1);
    }


    // views
    public final RelativeLayout rootLayout;

    // Guarded By: this
    public long mDirtyFlags = -1;

    public RelativeButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Requests a two-element array: index 0 is the root layout and index 1 is the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RelativeButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 gives the single slot 0 that onFieldChange handles.
        super(bindingComponent, root, 1, (Button) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, since invalidateAll
            // leaves 0x2 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set during the pass survive.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MainViewModel) object, fieldId);
            default:
                // Any other slot returns false, so the library requests no rebind.
                return false;
        }
    }

    public final boolean onChangeViewModel(MainViewModel viewModel, int fieldId) {
        // Only fieldId 0, a whole-object change, sets the bit and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 将全部绑定标记为待更新并请求重新绑定
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
