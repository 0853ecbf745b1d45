/*
 * A dialog view base class that shows its content in a bottom sheet with a transparent style,
 * placing a layout supplied by the subclass inside the rootContent frame of a shared dialog
 * layout.
 */
package com.privinia.core.zzalert.dialog.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.core.zzalert.R;

public abstract class BottomDialogview extends CommonDialogView {

    public View implView;

    public FrameLayout contentRoot;

    public BottomDialogview(@NonNull Context context) {
        super(context);
        contentRoot = findViewById(R.id.rootContent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout._zalert_dialog_view;
    }

    @Override
    public void inflateContent() {
        // The child-count check makes repeated calls add the subclass layout only once; inflating
        // with contentRoot as parent, but not attaching, gives it frame layout params.
        if (contentRoot.getChildCount() == 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentRoot, false);
            contentRoot.addView(implView);
        }
    }

    @Override
    public AppCompatDialog createDialog() {
        return new BottomSheetDialog(getContext(), R.style._ZDialog_Bottom_TransparentDialog);
    }

    @LayoutRes
    public abstract int getImplLayoutId();
}
