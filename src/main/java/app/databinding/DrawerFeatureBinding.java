/*
 * Binds a drawer with two FeatureView panels to a MainViewModel and a shared style. setViewModel
 * registers the model and sets bit 0x8. LiveData changes arrive through onFieldChange, which sets
 * one dirty bit per slot and returns true so the library schedules a rebind. executeBindings takes
 * and clears the bits under the lock and re-registers the LiveData it reads. It uses masks so that
 * each view updates only when its own source, the model or a full rebind is flagged: indexData
 * feeds the top feature, detailData the bottom one, and the style both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import app.base.BaseViewModel;
import app.main.ui.MainViewModel;

import com.privinia.core.lego.widget.FeatureView;
import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

public class DrawerFeatureBinding extends DrawerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places one extra view at index 3 of the bindings array, which the constructor passes on
        // as the FrameLayout.
        sViewsWithIds.put(2131362338, 3);
    }

    // Guarded By: this
    public long mDirtyFlags = -1;

    public DrawerFeatureBinding(DataBindingComponent bindingComponent, View root) {
        // Requests four entries: 0 drawer, 1 top feature, 2 bottom feature, 3 frame layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DrawerFeatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 4 provides slots 0 to 3, which the registration calls below and in
        // setViewModel rely on.
        super(bindingComponent, root, 4,
                (DrawerLayout) bindings[0],
                (FrameLayout) bindings[3],
                (FeatureView) bindings[1],
                (FeatureView) bindings[2]);
        this.drawer.setTag(null);
        this.topFeature.setTag(null);
        this.bottomFeature.setTag(null);

        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit is set. For example, it reports 0x8 after setViewModel
            // until executeBindings runs.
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
            // Snapshot and clear under the lock, so a change flagged mid-pass triggers another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once per pass. When it is null, the null LiveData passed to
        // updateLiveDataRegistration drops slots 1 and 2, and both features get null data.
        MainViewModel viewModel = this.viewModel;
        JSONObject detailValue = null;
        JSONObject value;

        // 0x2: indexData, 0x4: detailData, 0x8: viewModel, 0x10: full rebind
        if ((dirtyFlags & 0x1eL) != 0) {
            // Trace: after setViewModel the flags are 0x8. That passes 0x1e, 0x1a and 0x1c, so
            // both LiveData are re-registered and read. It fails 0x11, so the style is not
            // reapplied.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<JSONObject> indexData = viewModel != null ? viewModel.indexData : null;
                // Registering slot 1 routes later indexData changes to onChangeJsonInfo, which
                // sets 0x2.
                updateLiveDataRegistration(1, indexData);
                value = indexData != null ? indexData.getValue() : null;
            } else {
                value = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<JSONObject> detailData = viewModel != null ? viewModel.detailData : null;
                updateLiveDataRegistration(2, detailData);
                if (detailData != null) {
                    detailValue = detailData.getValue();
                }
            }
        } else {
            value = null;
        }

        // When only detailData changed (0x4), this test fails and the top feature keeps its data,
        // even though value is null.
        if ((dirtyFlags & 0x1aL) != 0) {
            FeatureView.bindFeatureData(topFeature, value);
        }
        // Style is registered in slot 0 and reapplied when it changes (0x1) or on a full rebind.
        if ((dirtyFlags & 0x11L) != 0) {
            // featureStyle is static on BaseViewModel, so it is observed and applied whether or
            // not a view model is set.
            updateLiveDataRegistration(0, BaseViewModel.featureStyle);
            FeatureView.applyFeatureStyle(topFeature, BaseViewModel.featureStyle.getValue());
            FeatureView.applyFeatureStyle(bottomFeature, BaseViewModel.featureStyle.getValue());
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // detailValue stays null when the model or its detailData is null.
            FeatureView.bindFeatureData(bottomFeature, detailValue);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field ids follow the slots registered in executeBindings, 0, 1 and 2, and in
                // setViewModel, 3.
                return onChangeStyle((androidx.lifecycle.LiveData<Feature.Style>) object, fieldId);
            case 1:
                return onChangeJsonInfo((MutableLiveData<JSONObject>) object, fieldId);
            case 2:
                return onChangeJsonValue((MutableLiveData<JSONObject>) object, fieldId);
            case 3:
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        // Slots outside 0 to 3 are ignored and cause no rebind.
        return false;
    }

    public final boolean onChangeStyle(androidx.lifecycle.LiveData<Feature.Style> Style, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the style bit. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeJsonInfo(MutableLiveData<JSONObject> jsonInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeJsonValue(MutableLiveData<JSONObject> jsonValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModel(MainViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the id of the viewModel variable (see MainDataBinderMapper.convertBrIdToString).
        if (variableId == 3) {
            // A value that is not a MainViewModel fails the cast with ClassCastException.
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        // Registering slot 3 replaces any earlier model's registration, so that only the current
        // model's changes reach onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells this binding's own property listeners that the viewModel variable changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * 将全部绑定标记为待更新并请求重新绑定
     */
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask in executeBindings, so the next pass refreshes each
            // view and registration.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
