/*
 * Confirmation dialog with one confirm view and two dismiss-only views. The confirm view routes to
 * onClick, which runs the caller-supplied clickListener and then dismisses. The cancel icon and
 * the second text view only dismiss. The remaining overrides give the dialog a transparent window
 * and report lifecycle and visibility events to the analytics helper.
 */
package app.detail.web;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.core.compat.R;

import app.common.util.helper.CommonUtils;
import app.common.base.dialog.BaseDialogFragment;

public class QrDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public View.OnClickListener clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null listener is allowed; the tap then only dismisses the dialog.
        View.OnClickListener listener = clickListener;
        if (listener != null) {
            listener.onClick(v);
        }
        // The listener runs before dismiss, while the fragment is still attached to its activity.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_qr, container, false);
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv2).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv1).setOnClickListener(this);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Level 3 is Log.DEBUG, so this message is logged only when fragment debug logging is
        // enabled.
        if (FragmentManager.isLoggingEnabled(3)) {
            CommonUtils.logMessage("onCreateDialog called for DialogFragment ", this, "FragmentManager");
        }
        // A plain Dialog with the fragment's theme; the transparent window background leaves only
        // the inflated layout visible.
        Dialog dialog = new Dialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
