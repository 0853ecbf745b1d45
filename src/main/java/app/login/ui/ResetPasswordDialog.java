/*
 * Bottom-sheet dialog fragment where the user enters a verification code sent to a phone number.
 * show only stores the fragment manager and tag and asks the presenter for a code; the static
 * showDialog later adds the fragment once, guarded by the shown flag. After the view exists a
 * 60-second countdown keeps the resend footer disabled, a footer click requests a new code, and
 * dismissal clears the countdown and posts a short delayed window task. Static accessors expose
 * the fields to helper classes in this package.
 */
package app.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.InputCodeView;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.common.base.dialog.BaseDialogFragment;
import app.util.view.helper.DialogFactory;
import app.login.callback.PageLoginCallback;
import app.login.ui2.CodeInputBinding;
import app.login.callback2.LoginRequestManager;
import app.util.KeyboardUtils;

public class ResetPasswordDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Null before onCreateView and after onDestroyView, so countdown code and the static accessors
     * need a live view.
     */
    public CodeInputBinding binding;
    /**
     * Set by showDialog when the fragment is added and cleared in onDismiss; it stops a second add
     * while showing.
     */
    public boolean shown = false;

    public String phone = "";
    public String areaCode = "";

    public LoginRequestManager presenter;
    /**
     * The latest countdown subscription; requestCode disposes it, and it is also held in
     * disposables.
     */
    public Disposable countdownDisposable;

    public boolean firstShow = true;

    /**
     * Holds every countdown started by startCountdown; onDismiss clears it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stored by show for showDialog, which adds nothing while this is null.
     */
    public FragmentManager fragmentManager = null;
    public String mTag = "";

    public PageLoginCallback callback;

    /**
     * The presenter is built here only when the callback is a FragmentActivity. onActivityCreated replaces it
     * with one built from the host activity, so requestCode before that point relies on this one.
     */
    public ResetPasswordDialog(String phone, String areaCode, PageLoginCallback callback) {
        super();
        this.phone = phone;
        this.areaCode = areaCode;
        this.callback = callback;
        if (callback != null && callback instanceof FragmentActivity) {
            presenter = new LoginRequestManager(((FragmentActivity) callback));
        }
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogWithInputStyle);
        final BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Without a behavior the plain dialog is returned with none of the sheet settings below.
        if (behavior == null) {
            return dialog;
        }
        // The sheet opens expanded and cannot be collapsed or hidden by dragging; the callback
        // resets any other state back to expanded.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        behavior.addBottomSheetCallback(new BottomSheetStateCallback(this, behavior));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the composite stops the countdown, so its callbacks do not touch the binding
        // after dismissal. A cleared CompositeDisposable still accepts countdowns added later.
        disposables.clear();
        if (getActivity() != null && getActivity().getWindow() != null) {
            final Window window = getActivity().getWindow();
            // The 50 ms delayed task is posted only when the host activity and its window are
            // still present.
            window.getDecorView().postDelayed(new PostDismissRunnable(this, window), 50);
        }
        shown = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_reset_password_bottom_sheet_dialog, container, false);
        // id always holds the last view looked up, so the exception names the first missing view;
        // e.g. a missing title text reports tv_input_mobile_code_title.
        int id = R.id.icv_mobile_code;
        final InputCodeView icvMobileCode = view.findViewById(id);
        if (icvMobileCode != null) {
            id = R.id.tv_input_mobile_code_subtitle;
            final TextView tvInputMobileCodeSubtitle = view.findViewById(id);
            if (tvInputMobileCodeSubtitle != null) {
                id = R.id.tv_input_mobile_code_title;
                final TextView tvInputMobileCodeTitle = view.findViewById(id);
                if (tvInputMobileCodeTitle != null) {
                    id = R.id.tv_reacquire_mobile_code;
                    final TextView tvReacquireMobileCode = view.findViewById(id);
                    if (tvReacquireMobileCode != null) {
                        binding = new CodeInputBinding((ConstraintLayout) view, icvMobileCode, tvInputMobileCodeSubtitle, tvInputMobileCodeTitle, tvReacquireMobileCode);
                        return binding.rootLayout;
                    }
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onStart() {
        if (!this.isDetached()) {
            super.onStart();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces any presenter built in the constructor with one bound to the host activity.
        presenter = new LoginRequestManager(getActivity());
        // Input callbacks go to a CodeInputCallback built around this dialog; binding must already
        // exist here, as it is set in onCreateView.
        binding.codeInput.setInputCallBack(new CodeInputCallback(this));
        binding.footerText.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The countdown starts as soon as the view exists. It assumes a code was just requested
        // through show.
        startCountdown();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the footer triggers a new code request; the click is tracked for every view.
        if (view == binding.footerText) {
            requestCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void requestCode() {
        // Disposing the running countdown first stops its completion from re-enabling the footer
        // while a new request is pending.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        presenter.sendRetrievePasswordCode(phone, new SendCodeCallback(this));
    }

    public final void startCountdown() {
        // The footer stays disabled until the countdown completes.
        binding.footerText.setEnabled(false);
        binding.titleText.setText(DialogFactory.builder("验证码已发送到 ").append(phone).toString());
        if (firstShow) {
            firstShow = false;
        }
        binding.codeInput.requestFocus();
        // Focuses the code input and opens the keyboard so the code can be typed at once.
        KeyboardUtils.showKeyboard(binding.codeInput, binding.getRoot().getContext());
        // 61 ticks, shown as 60 down to 0 remaining seconds
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .map(new CountdownMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdown -> {
                    // Each value is the remaining seconds from CountdownMapper, e.g. tick 0 shows
                    // 60s and tick 60 shows 0s; the observeOn above keeps this update on the main
                    // thread.
                    String sText = "重新获取（" + countdown + "s）";
                    binding.footerText.setText(sText);
                }, throwable -> {
                }, () -> {
                    // Completion comes after the 61st value, when the footer is re-enabled with
                    // the resend label; an error leaves the footer disabled.
                    binding.footerText.setEnabled(true);
                    binding.footerText.setText("重新获取");
                });
        // Added to the composite so onDismiss can stop it.
        disposables.add(countdownDisposable);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is not added here; the code request comes first and showDialog performs the
        // add.
        this.fragmentManager = manager;
        this.mTag = tag;
        requestCode();
    }

    // Adds the dialog to the stored fragment manager, only once while it is not shown.
    public static void showDialog(ResetPasswordDialog dialog) {
        // Requires show to have stored a manager; a repeat call while shown does nothing.
        if (dialog.fragmentManager != null && !dialog.shown) {
            dialog.shown = true;
            final FragmentTransaction transaction = dialog.fragmentManager.beginTransaction();
            transaction.add(dialog, dialog.mTag);
            transaction.commit();
        }
    }

    /**
     * Static accessors give package helpers, such as InputCallbackAdapter, access to the dialog's
     * fields.
     */
    public static LoginRequestManager getPresenter(ResetPasswordDialog dialog) {
        return dialog.presenter;
    }

    /**
     * Needs a live binding, so it works only between onCreateView and onDestroyView.
     */
    public static void beginCountdown(ResetPasswordDialog dialog) {
        dialog.startCountdown();
    }

    public static PageLoginCallback getCallback(ResetPasswordDialog dialog) {
        return dialog.callback;
    }

    public static CodeInputBinding getBinding(ResetPasswordDialog dialog) {
        return dialog.binding;
    }

    public static String getAreaCode(ResetPasswordDialog dialog) {
        return dialog.areaCode;
    }

    public static String getPhone(ResetPasswordDialog dialog) {
        return dialog.phone;
    }
    
}
