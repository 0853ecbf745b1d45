/*
 * Runs a phone login inside a bottom sheet fragment with three panels in one layout: phone entry,
 * verification code and password, switched by toggling their visibility. onCreateView looks up
 * every view and builds LoginStepBinding from three nested bindings. onActivityCreated then wires
 * the listeners and prefills the last used number from the cache. onClick routes taps to
 * requestCode, loginWithPassword or a panel switch; requestCode stores the stripped number in
 * mobileNumber, which the password and reset paths reuse. RxJava timers drive the resend countdown
 * and the delayed voice code option, all held in one CompositeDisposable that onDismiss disposes.
 */
package app.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R$id;
import com.privinia.saas.login.R$layout;
import com.privinia.saas.login.R$style;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.saas.login.views.InputCodeView;
import com.privinia.saas.login.zlogin.ResetPasswordActivity;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Observable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.login.ui2.CodeSentBinding;
import app.login.ui2.LoginStepBinding;
import app.login.ui2.PasswordLoginBinding;
import app.login.ui2.PhoneInputBinding;
import app.login.callback.LoginResultCallback;
import app.login.callback2.LoginRequestManager;
import app.module.account.login.text.EditTextFormatWatcher;
import app.ui.ToastUtils;
import app.util.KeyboardUtils;

public class LoginBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Holds every view of the three panels; set in onCreateView and set back to null in
     * onDestroyView, so any code that reads it must run while the view exists.
     */
    public LoginStepBinding binding;
    public LoginResultCallback callback;
    /**
     * Code type of the last requestCode call; 0 asks for the six-digit code with a countdown, 1 is
     * sent by the view that the voice code timer reveals.
     */
    public int codeType = 0;
    /**
     * Whitespace-free number from the last requestCode call; it stays empty until the first
     * request, yet the password prompt, password login and reset screen all read it.
     */
    public String mobileNumber = "";
    public LoginRequestManager loginRequester;
    /**
     * Lets showCodeSentTo run its voice code timer setup only on its first call in this instance.
     */
    public boolean firstCodeRequest = true;
    public io.reactivex.disposables.Disposable voiceCodeTimer;
    public io.reactivex.disposables.Disposable codeTimer;
    /**
     * Both timers are added here; once onDismiss disposes it, any disposable added later is
     * disposed at once, so a reopened instance gets no running timers.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Stores the result callback, which getCallback hands out.
     */
    public LoginBottomSheetDialog(LoginResultCallback loginResultCallback) {
        this.callback = loginResultCallback;
    }

    /**
     * Static accessor for the binding; it returns null once onDestroyView has run.
     */
    public static LoginStepBinding getBinding(LoginBottomSheetDialog dialog) {
        return dialog.binding;
    }

    public static LoginResultCallback getCallback(LoginBottomSheetDialog dialog) {
        return dialog.callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet opens fully expanded, skips the collapsed state and cannot be dragged into the
        // hidden state; SecondBottomSheetStateCallback also gets the state changes.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R$style.BottomSheetDialogWithInputStyle);

        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
            behavior.addBottomSheetCallback(new SecondBottomSheetStateCallback(this, behavior));
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a host activity no request manager can be built here; onActivityCreated builds
        // one again anyway, replacing this instance.
        if (getActivity() == null) {
            return;
        }
        loginRequester = new LoginRequestManager(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.fragment_login_bottom_sheet_dialog, container, false);

        // Every required view is looked up; a missing one fails with its resource name
        int id = R$id.container_input_mobile;
        View mobileRoot = view.findViewById(id);
        if (mobileRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R$id.et_input_mobile_number;
        EditTextWithDelete phoneInput = mobileRoot.findViewById(id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(mobileRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_next;
        TextView mobileNextText = mobileRoot.findViewById(id);
        if (mobileNextText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(mobileRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_subtitle;
        TextView mobileSubtitleText = mobileRoot.findViewById(id);
        if (mobileSubtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(mobileRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_title;
        TextView mobileTitleText = mobileRoot.findViewById(id);
        if (mobileTitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(mobileRoot.getResources().getResourceName(id)));
        }
        // Each panel root is cast to ConstraintLayout, so a layout that uses another root type
        // fails here with ClassCastException.
        PhoneInputBinding phoneInputBinding = new PhoneInputBinding((ConstraintLayout) mobileRoot,
                phoneInput, mobileNextText, mobileSubtitleText, mobileTitleText);

        id = R$id.container_input_mobile_verification_code;
        View codeRoot = view.findViewById(id);
        if (codeRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R$id.icv_mobile_code;
        InputCodeView codeView = codeRoot.findViewById(id);
        if (codeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_code_get_voice_code;
        TextView voiceCodeText = codeRoot.findViewById(id);
        if (voiceCodeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_code_subtitle;
        TextView codeSubtitleText = codeRoot.findViewById(id);
        if (codeSubtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_input_mobile_code_title;
        TextView codeTitleText = codeRoot.findViewById(id);
        if (codeTitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_jump_to_pwd;
        TextView jumpToPasswordText = codeRoot.findViewById(id);
        if (jumpToPasswordText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_reacquire_mobile_code;
        TextView reacquireCodeText = codeRoot.findViewById(id);
        if (reacquireCodeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(codeRoot.getResources().getResourceName(id)));
        }
        CodeSentBinding codeSentBinding = new CodeSentBinding((ConstraintLayout) codeRoot,
                codeView, voiceCodeText, codeSubtitleText, codeTitleText, jumpToPasswordText, reacquireCodeText);

        id = R$id.container_password_login;
        View passwordRoot = view.findViewById(id);
        if (passwordRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R$id.cb_hide_password;
        CheckBox hidePasswordBox = passwordRoot.findViewById(id);
        if (hidePasswordBox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.et_input_password;
        EditText passwordInput = passwordRoot.findViewById(id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_jump_to_mobile_verification_code;
        TextView jumpToCodeText = passwordRoot.findViewById(id);
        if (jumpToCodeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_password_login;
        TextView passwordLoginText = passwordRoot.findViewById(id);
        if (passwordLoginText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_password_login_forget_password;
        TextView forgetPasswordText = passwordRoot.findViewById(id);
        if (forgetPasswordText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_password_login_subtitle;
        TextView passwordSubtitleText = passwordRoot.findViewById(id);
        if (passwordSubtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        id = R$id.tv_password_login_title;
        TextView passwordTitleText = passwordRoot.findViewById(id);
        if (passwordTitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(passwordRoot.getResources().getResourceName(id)));
        }
        PasswordLoginBinding passwordLoginBinding = new PasswordLoginBinding((ConstraintLayout) passwordRoot,
                hidePasswordBox, passwordInput, jumpToCodeText, passwordLoginText, forgetPasswordText,
                passwordSubtitleText, passwordTitleText);

        // The outer view is cast the same way and becomes binding.rootLayout, which is what the
        // fragment shows.
        binding = new LoginStepBinding((ConstraintLayout) view, phoneInputBinding, codeSentBinding, passwordLoginBinding);
        return binding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Built again with the current activity, so loginRequester is set before any listener
        // below can fire a request.
        loginRequester = new LoginRequestManager(getActivity());
        binding.phoneBinding.phoneInput.requestFocus();
        binding.phoneBinding.hintText.setOnClickListener(this);
        // The formatting watcher and MobileNumberWatcher both see every edit of the phone field,
        // in the order added.
        binding.phoneBinding.phoneInput.addTextChangedListener(new EditTextFormatWatcher(binding.phoneBinding.phoneInput));
        binding.phoneBinding.phoneInput.addTextChangedListener(new MobileNumberWatcher(this));
        // Reads the last login number from the device cache; the empty default means no prefill.
        String lastUserMobile = new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_user_last_login_telephone", "");
        if (!TextUtils.isEmpty(lastUserMobile)) {
            try {
                binding.phoneBinding.phoneInput.setText(lastUserMobile);
                // The cursor goes two characters past the raw length; if that offset lies beyond
                // the field's text, setSelection throws, the catch prints it and the number stays
                // in the field without the enable call.
                binding.phoneBinding.phoneInput.setSelection(lastUserMobile.length() + 2);
                binding.phoneBinding.phoneInput.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rebuilds the hint as a SpannableString with a normal style span over its whole length,
        // from 0 to hint.length().
        SpannableString hint = new SpannableString(binding.phoneBinding.phoneInput.getHint());
        hint.setSpan(new StyleSpan(Typeface.NORMAL), 0, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.phoneBinding.phoneInput.setHint(hint);
        binding.codeBinding.codeView.setInputCallBack(new CodeInputCallback(this));
        binding.codeBinding.titleText.setOnClickListener(this);
        binding.codeBinding.actionText.setOnClickListener(this);
        binding.codeBinding.hintText.setOnClickListener(this);
        // The password field gets PhoneInputWatcher for its edits and PasswordImeActionListener
        // for the keyboard action key.
        binding.passwordBinding.passwordInput.addTextChangedListener(new PhoneInputWatcher(this));
        binding.passwordBinding.passwordInput.setOnEditorActionListener(new PasswordImeActionListener(this));
        binding.passwordBinding.hintText.setOnClickListener(this);
        binding.passwordBinding.titleText.setOnClickListener(this);
        binding.passwordBinding.actionText.setOnClickListener(this);
        // The checkbox toggles whether the password is shown. Checked gives class text with the
        // password variation. Unchecked gives class text with the visible password variation.
        binding.passwordBinding.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.passwordBinding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                binding.passwordBinding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // Toggling the input type leaves the text as it is, so the font choice below depends
            // only on whether text exists.
            Editable editable = binding.passwordBinding.passwordInput.getText();
            try {
                // A non-empty field uses the bundled asset font and an empty one the default
                // typeface; any failure, including loading the asset, is ignored and the previous
                // typeface stays.
                if (editable.length() != 0) {
                    Typeface typeface = Typeface.createFromAsset(binding.passwordBinding.passwordInput.getContext().getAssets(), "D-DIN-Bold.ttf");
                    binding.passwordBinding.passwordInput.setTypeface(typeface);
                } else {
                    binding.passwordBinding.passwordInput.setTypeface(Typeface.DEFAULT);
                }
            } catch (Exception ignored) {
            }
            if (editable != null) {
                // Puts the cursor after the last character once the input type and typeface have
                // changed.
                Selection.setSelection(editable, editable.length());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    public void onStart() {
        // super.onStart is skipped while the fragment is detached, so the dialog is not shown in
        // that state.
        if (!isDetached()) {
            super.onStart();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the resend countdown and the voice code timer, so their callbacks no longer write
        // to the views.
        disposables.dispose();
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window != null) {
            // Posts WindowContextRunnable to the activity's decor view, to run 50 ms after the
            // dismiss.
            window.getDecorView().postDelayed(new WindowContextRunnable(this, window), 50);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps are matched by identity against the binding's views, checking the phone panel, then
        // the code panel, then the password panel; a view matching none is only tracked.
        LoginStepBinding loginStepBinding = binding;
        PhoneInputBinding phoneInputBinding = loginStepBinding.phoneBinding;
        if (v == phoneInputBinding.hintText) {
            if (phoneInputBinding.phoneInput.getText() != null) {
                // Asks for a six-digit code; requestCode itself strips spaces and returns early if
                // the text is null.
                requestCode(0);
            }
        } else {
            CodeSentBinding codeSentBinding = loginStepBinding.codeBinding;
            if (v == codeSentBinding.actionText) {
                requestCode(0);
            } else if (v == codeSentBinding.titleText) {
                // Type 1 makes startCodeCountdown set four cells and start no countdown.
                requestCode(1);
            } else if (v == codeSentBinding.hintText) {
                String phoneNumber = mobileNumber;
                TextView textView = binding.passwordBinding.footerText;
                // Fills the password panel prompt with mobileNumber, the number stored by the last
                // requestCode, then shows only that panel and opens the keyboard on the password
                // field.
                textView.setText("请输入" + phoneNumber + "账号的密码");
                binding.phoneBinding.getRoot().setVisibility(View.GONE);
                binding.codeBinding.getRoot().setVisibility(View.GONE);
                binding.passwordBinding.getRoot().setVisibility(View.VISIBLE);
                binding.passwordBinding.passwordInput.requestFocus();
                LoginStepBinding loginStepBinding2 = binding;
                KeyboardUtils.showKeyboard(loginStepBinding2.passwordBinding.passwordInput, loginStepBinding2.rootLayout.getContext());
            } else {
                loginStepBinding = binding;
                PasswordLoginBinding passwordLoginBinding = loginStepBinding.passwordBinding;
                if (v == passwordLoginBinding.hintText) {
                    loginWithPassword();
                } else if (v == passwordLoginBinding.titleText) {
                    // Returns to the code panel without requesting a new code; showCodeSentTo
                    // skips the voice timer setup after its first call.
                    showCodeSentTo(mobileNumber);
                } else if (v == passwordLoginBinding.actionText) {
                    if (getActivity() != null) {
                        // Opens ResetPasswordActivity with the stored number as the extra, only
                        // while a host activity exists.
                        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                        intent.putExtra("key_intent_data_mobile", mobileNumber);
                        startActivity(intent);
                    }
                }
            }
        }
        // Every tap, matched or not, is reported to the analytics click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the code panel for number str, then sets the cell count by type i: 0 gives six cells
     * plus a countdown, any other value gives four cells and leaves actionText as it was.
     */
    public void startCodeCountdown(String str, int i) {
        showCodeSentTo(str);
        if (i == 0) {
            binding.codeBinding.codeView.setCount(6);
            // actionText stays disabled until the countdown completes, so a new request cannot
            // start while it runs.
            binding.codeBinding.actionText.setEnabled(false);
            // interval(0, 1 s) with take(61) emits 61 ticks at 0, 1, … 60 seconds, each passed
            // through SecondCountdownMapper and shown in actionText; completion, about 60 s in,
            // re-enables the button and resets its label. Errors are ignored.
            codeTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(61L).map(new SecondCountdownMapper(this))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(num -> binding.codeBinding.actionText.setText("重新获取（" + num + "s）"),
                            th -> {
                            }, () -> {
                                binding.codeBinding.actionText.setEnabled(true);
                                binding.codeBinding.actionText.setText("重新获取");
                            });
            // Held in disposables and in codeTimer, so requestCode can cancel this countdown
            // before starting another.
            disposables.add(codeTimer);
        } else {
            binding.codeBinding.codeView.setCount(4);
        }
    }

    public final void showCodeSentTo(String phone) {
        // The subtitle names the number passed in, which callers take from the phone field or
        // mobileNumber.
        binding.codeBinding.subtitleText.setText("验证码已发送到 " + phone);
        if (firstCodeRequest) {
            firstCodeRequest = false;
            io.reactivex.disposables.Disposable disposable = voiceCodeTimer;
            // If a voice timer already exists on this first call, it is disposed and no new one
            // starts.
            if (disposable != null) {
                disposable.dispose();
            } else {
                // The cached flag defaults to "1" when absent, which hides the voice code option;
                // the timer runs only when the stored value is something other than "1".
                boolean isHideVoiceCode = TextUtils.equals(new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_is_hide_voice_code", "1"), "1");
                if (!isHideVoiceCode) {
                    // Reveal the voice code option after 90 seconds
                    voiceCodeTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .take(90L).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(obj -> {
                            }, th -> {
                            }, () -> binding.codeBinding.titleText.setVisibility(View.VISIBLE));
                    disposables.add(voiceCodeTimer);
                }
            }
        }
        // Whatever the path, the call ends with only the code panel visible and the keyboard
        // opened on the code view.
        binding.phoneBinding.rootLayout.setVisibility(View.GONE);
        binding.codeBinding.rootLayout.setVisibility(View.VISIBLE);
        binding.passwordBinding.rootLayout.setVisibility(View.GONE);
        binding.codeBinding.codeView.requestFocus();
        LoginStepBinding loginStepBinding = binding;
        KeyboardUtils.showKeyboard(loginStepBinding.codeBinding.codeView, loginStepBinding.rootLayout.getContext());
    }

    public final void loginWithPassword() {
        // A null text returns silently, while an empty one shows a toast, so only real input
        // reaches the length check.
        if (binding.passwordBinding.passwordInput.getText() == null) {
            return;
        }
        String password = binding.passwordBinding.passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showPlainToast(getContext(), "请输入密码");
            return;
        }
        int length = password.length();
        // Only the length is checked, not the characters: "12345" (length 5) shows a toast,
        // "123456" (length 6) goes to the request manager with the stored number.
        if (length < 6) {
            ToastUtils.showPlainToast(getContext(), "请输入6位及以上的数字和密码");
        } else {
            // Sends mobileNumber as it stands, the number from the last requestCode, not from the
            // phone field.
            loginRequester.loginWithPassword(mobileNumber, password, new PasswordLoginCallback(this));
        }
    }

    /**
     * Asks the request manager for a code of type i for the number now in the phone field;
     * ActionTask gets the number and the type for the response.
     */
    public final void requestCode(int i) {
        if (binding.phoneBinding.phoneInput.getText() == null) {
            return;
        }
        // Removes all whitespace, so a formatted "138 0013 8000" becomes "13800138000"; the number
        // is not checked for length here.
        String replaceAll = binding.phoneBinding.phoneInput.getText().toString().replaceAll("\\s*", "");
        io.reactivex.disposables.Disposable disposable = codeTimer;
        if (disposable != null) {
            // Cancels a running resend countdown before a new request, so two countdowns never
            // write to actionText at once.
            disposable.dispose();
        }
        // Stored before the request is sent, so mobileNumber and codeType hold this request even
        // if it later fails.
        mobileNumber = replaceAll;
        codeType = i;
        LoginStepBinding loginStepBinding = binding;
        // Hides the keyboard through the code view, which may not be on screen yet.
        KeyboardUtils.hideKeyboard(loginStepBinding.codeBinding.codeView, loginStepBinding.rootLayout.getContext());
        loginRequester.loginWithMobileCode(i, replaceAll, new ActionTask(this, replaceAll, i));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds this dialog without a container view and commits the transaction
        FragmentTransaction transaction = manager.beginTransaction();
        // commit throws IllegalStateException if the manager has already saved its state, so show
        // must be called before the host saves it.
        transaction.add(this, tag);
        transaction.commit();
    }
}
