/*
 * Shows an advertisement dialog that loads its picture from a DialogBean, with a preset Bitmap as
 * fallback, plus an optional tag text. The caller sets image and bean before showing. onCreate
 * dismisses the dialog if either is missing, and onActivityCreated dismisses it if the bean has no
 * picture. onCreateDialog wires the close view, the root view and the image to one onClick
 * handler. A tap on the image follows the bean's redirect, a tap on anything else notifies the
 * cancel listener, and every tap dismisses the dialog. Lifecycle and click callbacks also report
 * to the analytics tracking helper.
 */
package app.report.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.DialogBean;
import com.privinia.zzkit.bean.RouterParams;

import androidx.fragment.app.DialogFragment;

import app.data.api.RedirectRouter;
import app.image.request.ImageRequest;

/**
 * Home advertisement dialog showing an image and an optional tag; tapping the image follows its redirect.
 */
public class AdDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * This is the fallback bitmap for the image request. Set it through setImage before showing,
     * or onCreate dismisses the fragment.
     */
    public Bitmap image;
    /**
     * Supplies the picture, the tag and the redirect data, and is required in the same way as
     * image.
     */
    public DialogBean bean;
    /**
     * Called both when the dialog is cancelled and when a view other than the image is tapped.
     */
    public DialogInterface.OnCancelListener mCancelListener;
    public View close;
    public ImageView image2;
    public TextView tagView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither field is saved in the bundle, so after the fragment is re-created both are null
        // and the dialog closes.
        if (image == null || bean == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_home_ads, null);
        Dialog dialog = new Dialog(getActivity(), R.style.AdDialog);
        if (dialog.getWindow() != null) {
            // Window type 2 is WindowManager.LayoutParams.TYPE_APPLICATION.
            dialog.getWindow().setType(2);
        }
        dialog.setContentView(view);
        close = view.findViewById(R.id.dialog_home_close);
        image2 = view.findViewById(R.id.dialog_home_ads_image);
        tagView = view.findViewById(R.id.tv_ads_tag);
        close.setOnClickListener(this);
        // The root view also gets the listener, so a tap on the area around the image counts as a
        // close.
        view.setOnClickListener(this);
        image2.setOnClickListener(this);
        // Touches outside do not cancel, so the dialog closes only through onClick.
        dialog.setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed through its views.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // 4 is KEYCODE_BACK and 0 is ACTION_DOWN. Returning true consumes that event.
            return keyCode == 4 && event.getAction() == 0;
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment after the host has saved its state throws. That error is only
        // printed, and the dialog then stays hidden.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setBean(DialogBean bean) {
        this.bean = bean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a picture URL there is nothing to load, so the dialog closes without showing the
        // fallback.
        if (bean == null || TextUtils.isEmpty(bean.getArticlePic())) {
            dismissAllowingStateLoss();
            return;
        }
        // The request is tied to this fragment and uses image as its fallback. Mode 4 is passed
        // through as is.
        ImageRequest.Builder request = new ImageRequest.Builder(this);
        request.fallback = image;
        request.mode = 4;
        request.into(image2);
        // An empty or null tag hides the tag view, so no blank label is left showing.
        if (TextUtils.isEmpty(bean.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(bean.getTag());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener is optional, and a cancel is only forwarded to it.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A tap on the image follows the bean's redirect data from the current activity, provided
        // both exist.
        if (v.getId() == R.id.dialog_home_ads_image) {
            if (bean != null && getActivity() != null){
                RedirectRouter
                        .withParams(new RouterParams())
                        .routeFromData(bean.getRedirData(),  getActivity());
            }
        } else if (mCancelListener != null) {
            mCancelListener.onCancel(getDialog());
        }
        // Every click ends in dismiss, including a click after a redirect.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This only forwards to the tracking helper. The views are set up in onCreateDialog, not
        // here.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
