/*
 * Abstract base for bindings whose layout includes a Button; its constructor forwards component,
 * root and slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    public ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
