/*
 * Collects the mobile number, SMS code and new password and checks them locally. It then hands
 * them to LoginRequestManager.resetPassword with a callback that locks the submit button while the
 * request runs and closes the screen on onPageHide. The code sheet gets this activity as its
 * callback, and those methods do nothing, so the sheet's events leave this screen as it is. Static
 * helpers expose the views, submit and font setting to code that holds only the activity.
 */
package com.privinia.saas.login.zlogin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.saas.login.R;

import app.login.callback.PageLoginCallback;
import app.login.callback2.LoginRequestManager;
import app.login.ui.PasswordEditorActionListener;
import app.login.ui.ResetPasswordDialog;
import app.login.ui.ResetPasswordTextWatcher;
import app.ui.ToastUtils;

/**
 * Sets a new password: the user asks for an SMS code for the mobile number (given as
 * "key_intent_data_mobile" when known), which opens the code sheet (ResetPasswordDialog) that
 * fills in the code; with the new password typed the user submits, and the screen closes once the
 * server took the new password. It is the code sheet's callback.
 */
public class ResetPasswordActivity extends AppCompatActivity implements PageLoginCallback {

    /** The screen's views. */
    public static class Binding {
        /**
         * All filled in onCreate; hintView is the new-password field.
         */
        public EditText mobileInput;
        public EditText codeInput;
        public EditText hintView;
        public TextView sendCodeButton;
        public TextView submitButton;
    }

    public final Binding binding = new Binding();
    public LoginRequestManager requestManager;

    public static Binding getBinding(ResetPasswordActivity activity) {
        return activity.binding;
    }

    /**
     * Runs the same checks as the submit button, for callers outside the class.
     */
    public static void submit(ResetPasswordActivity activity) {
        activity.submit();
    }

    /** The password field shows its text in the digit font (D-DIN-Bold) once it holds any. */
    public static void setHintTypeface(ResetPasswordActivity activity, TextView view) {
        // A missing or unreadable font asset only prints the stack trace and leaves the current
        // typeface.
        try {
            view.setTypeface(Typeface.createFromAsset(activity.getAssets(), "D-DIN-Bold.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        requestManager = new LoginRequestManager(this);
        binding.mobileInput = findViewById(R.id.et_mobile);
        binding.codeInput = findViewById(R.id.et_code);
        binding.hintView = findViewById(R.id.et_password);
        binding.sendCodeButton = findViewById(R.id.tv_get_code);
        binding.submitButton = findViewById(R.id.tv_submit);
        // A null or empty extra leaves the field for the user to type.
        String mobile = getIntent().getStringExtra("key_intent_data_mobile");
        if (!TextUtils.isEmpty(mobile)) {
            binding.mobileInput.setText(mobile);
        }
        binding.hintView.addTextChangedListener(new ResetPasswordTextWatcher(this));
        binding.hintView.setOnEditorActionListener(new PasswordEditorActionListener(this));
        binding.sendCodeButton.setOnClickListener(this::sendCode);
        binding.submitButton.setOnClickListener(view -> submit());
    }

    public String mobile() {
        // Strips all whitespace, so "138 0000 0000" becomes "13800000000", and input of only
        // spaces counts as empty.
        return binding.mobileInput.getText().toString().replaceAll("\\s*", "");
    }

    public final void sendCode(View view) {
        // Checked before the sheet opens, so the sheet always gets a non-empty number.
        if (TextUtils.isEmpty(mobile())) {
            ToastUtils.showPlainToast(this, "请输入手机号");
            return;
        }
        new ResetPasswordDialog(mobile(), "", this).show(getSupportFragmentManager(), "reset_password_code");
    }

    /**
     * Serves both as Activity.onStart and as the callback's onStart, since the signatures match.
     * The super call has to stay, because an Activity's onStart must call it.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    public final void submit() {
        String code = binding.codeInput.getText().toString();
        String password = binding.hintView.getText().toString();
        // Mobile and code are checked before the password, so each tap shows at most one toast.
        if (TextUtils.isEmpty(mobile()) || TextUtils.isEmpty(code)) {
            ToastUtils.showPlainToast(this, "请输入手机号和验证码");
            return;
        }
        // Counts characters: "12345" is refused and "123456" goes through; there is no upper limit
        // here.
        if (password.length() < 6) {
            ToastUtils.showPlainToast(this, "请输入6位及以上的新密码");
            return;
        }
        requestManager.resetPassword(mobile(), code, password, new PageLoginCallback() {
            @Override
            public void onPageShow() {
            }

            @Override
            public void onPageHide() {
                // The screen closes here, not in onComplete, which does nothing.
                finish();
            }

            @Override
            public void onStart() {
                // Disables the button while the request runs so a second tap cannot send it twice;
                // onFailure turns it back on.
                binding.submitButton.setEnabled(false);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure() {
                binding.submitButton.setEnabled(true);
            }
        });
    }
}
