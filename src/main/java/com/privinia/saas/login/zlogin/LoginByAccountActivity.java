/*
 * Runs the account-and-password sign-in screen. onCreate binds the views, attaches the input and
 * focus listeners, and pre-fills the account field from a per-device cache. login() is reached
 * from the login button or the keyboard's Done action. It checks the inputs locally, shows the
 * progress dialog, and passes the account, the password and a LoginByAccountCallback to
 * LoginRequestManager. The static helpers take the activity as an argument and expose its input
 * views, hint view, typeface setter and progress toggle to code outside the class.
 */
package com.privinia.saas.login.zlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.view.ProgressDialog;

import java.util.ArrayList;

import app.login.callback2.LoginRequestManager;
import app.core.login.account.ui.LoginMobileWatcher;
import app.login.ui.LoginAccountFocusListener;
import app.login.ui.LoginByAccountCallback;
import app.login.ui.PasswordVisibilityListener;
import app.login.ui.AccountInputWatcher;
import app.ui.ToastUtils;

public class LoginByAccountActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Set in onCreate after setContentView; null before then.
     */
    public EditTextWithDelete mobileInput;
    public EditTextWithDelete passwordInput;
    public TextView hintView;
    public TextView loginButton;
    public CheckBox passwordToggle;
    public TextView forgotPasswordView;
    /**
     * Filled with five mail domains in onCreate; the shown code never reads the list.
     */
    public ArrayList<String> emailDomains = new ArrayList<>();

    public Context context;
    /**
     * Holds the last-used account from the cache after onCreate, then whatever login() last read
     * from the field. The forgot-password intent passes it on.
     */
    public String account;


    public ProgressDialog progressDialog;
    public LoginRequestManager requestManager;
    public ImageView closeButton;
    /**
     * Holds the raw password text from the last login() call; it is never cleared here.
     */
    public String password;

    public static EditTextWithDelete getPasswordInput(LoginByAccountActivity activity) {
        return activity.passwordInput;
    }

    public static TextView getHintView(LoginByAccountActivity activity) {
        return activity.hintView;
    }

    public static EditTextWithDelete getMobileInput(LoginByAccountActivity activity) {
        return activity.mobileInput;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of going through the default back handling.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Each branch falls through to the tracking call at the end, so every click is recorded,
        // including clicks whose id matches no branch.
        if (id == R.id.tv_login) {
            login();

        } else if (id == R.id.tv_pass) {
            // The reset-password screen receives the cached or last-submitted account, not the
            // text currently in the field.
            startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("key_intent_data_mobile", account));
        } else if (id == R.id.iv_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23 on, so older devices get the same
        // layout without dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The transparent status bar and the fullscreen layout flags let the content draw behind
        // the status bar.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        // Every findViewById below depends on this layout being set first; calling them earlier
        // returns null.
        setContentView(R.layout.activity_login_by_account);
        context = this;
        requestManager = new LoginRequestManager(this);
        progressDialog = new ProgressDialog(context);
        mobileInput = findViewById(R.id.login_mobile);
        passwordInput = findViewById(R.id.login_pass);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        hintView = findViewById(R.id.tv_hint);
        applyDigitTypeface(hintView);
        loginButton = findViewById(R.id.tv_login);
        forgotPasswordView = findViewById(R.id.tv_pass);
        forgotPasswordView.setOnClickListener(this);
        passwordToggle = findViewById(R.id.cb_pass);
        loginButton.setOnClickListener(this);
        emailDomains.add("163.com");
        emailDomains.add("126.com");
        emailDomains.add("sina.com");
        emailDomains.add("gmail.com");
        emailDomains.add("qq.com");
        mobileInput.addTextChangedListener(new LoginMobileWatcher(this));
        passwordInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        passwordInput.addTextChangedListener(new AccountInputWatcher(this));
        passwordInput.setOnEditorActionListener(this);
        // The cache name and key must match whatever writes the last login account, or the field
        // stays empty.
        MCacheImpl cache = new MCacheImpl("key_saas_login_config_follow_device_cache");
        account = cache.getString("key_user_last_login_account", "");
        if (!TextUtils.isEmpty(account)) {
            try {
                mobileInput.setText(account);
                // Puts the cursor after the pre-filled text; for a cached account "abc" the
                // selection index is 3.
                mobileInput.setSelection(account.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes Done so the keyboard does not also run its default action; every
        // other action returns false and keeps default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            login();
            return true;
        }
        return false;
    }

    /**
     * Checks run in order and stop at the first failure: empty account, empty password, then a
     * password under six characters. For example, "12345" passes the first two checks and fails
     * the length check at 5. Only input that passes all three reaches the network request.
     */
    public final void login() {
        account = mobileInput.getText().toString();
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showPlainToast(context, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showPlainToast(context, "请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showPlainToast(context, "请输入6位及以上的数字和密码");
            return;
        }

        if (progressDialog != null) {
            // The dialog is shown before the request starts; nothing in this method hides it
            // again, and showProgress(activity, false) is the helper that cancels it.
            progressDialog.show();
        }
        requestManager.loginWithPassword(account, password, new LoginByAccountCallback(this));
    }

    public static void setDigitTypeface(LoginByAccountActivity activity, TextView view) {
        activity.applyDigitTypeface(view);
    }

    /**
     * Loads the bundled font asset on each call; if it is missing or unreadable, the exception is
     * printed and the view keeps its current typeface.
     */
    public final void applyDigitTypeface(TextView view) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "D-DIN-Bold.ttf");
            view.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null dialog is skipped silently; false cancels the dialog rather than only hiding it.
     */
    public static void showProgress(LoginByAccountActivity activity, boolean show) {
        if (activity.progressDialog != null) {
            if (show) {
                activity.progressDialog.show();
            } else {
                activity.progressDialog.cancel();
            }
        }
    }
}
