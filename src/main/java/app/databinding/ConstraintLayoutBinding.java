/*
 * Binds a layout whose only mapped view is a ConstraintLayout root and which declares no variables
 * or observed fields. Construction maps the views, tags the root with this binding and marks
 * everything dirty. executeBindings then only clears the dirty flags, since there is nothing to
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

public class ConstraintLayoutBinding extends BaseDataBinding {

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Null because no view besides the root is mapped.
     */
    public static final SparseIntArray sViewsWithIds = null;

    // views
    public final ConstraintLayout rootLayout;

    // Guarded By: this
    public long mDirtyFlags = -1;

    public ConstraintLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a one-element array, whose index 0 holds the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ConstraintLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched on, which leaves the view's plain tag free.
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
            // Snapshot and clear under the lock, so a flag set while binding runs is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * 将全部绑定标记为待更新并请求重新绑定
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
