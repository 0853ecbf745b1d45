/*
 * Abstract binding for a drawer layout with two FeatureView panels. It holds those views and the
 * MainViewModel variable that a concrete binding fills in. The constructor stores the drawer and
 * both features after passing component, root and slot count to ViewDataBinding. setViewModel is
 * left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.main.ui.MainViewModel;

import com.privinia.core.lego.widget.FeatureView;

public abstract class DrawerBinding extends ViewDataBinding {

    // views
    public final DrawerLayout drawer;
    public final FeatureView bottomFeature;
    public final FeatureView topFeature;
    // variables
    public MainViewModel viewModel;

    public DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         DrawerLayout drawer, FrameLayout layout,
                         FeatureView topFeature, FeatureView bottomFeature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawer = drawer;
        this.topFeature = topFeature;
        this.bottomFeature = bottomFeature;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
