/*
 * Builds the login screen, wires its clicks and asks the one-click login library for this phone's
 * number as soon as it opens. Until that answer marks oneLoginReady, the login button opens the
 * SMS code sheet; afterwards it logs in with the number. Both paths report through loginCallback,
 * which shows and cancels the progress dialog and, on success, returns the user info. Account and
 * WeChat logins run in their own activities, and their RESULT_OK results are passed through
 * unchanged. While the agreement is unticked, taps only get a toast, except for account login.
 */
package com.privinia.saas.login.zlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.geetest.onelogin.OneLoginHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.zzkit.view.ProgressDialog;

import app.login.callback.LoginResultCallback;
import app.login.callback2.LoginRequestManager;
import app.login.ui.AgreementClickSpan;
import app.login.ui.LoginBottomSheetDialog;
import app.login.ui.LoginButtonCheckListener;
import app.login.ui.LoginLinkSpan;
import app.login.ui.OneLoginPhoneListener;
import app.ui.ToastUtils;

/**
 * The login screen: one-click login with this phone's number when the operator gives it, else the
 * SMS code sheet; account login and WeChat login on their own screens. The agreement must be
 * ticked first, except for account login. A login
 * that the server sends to a risk page goes on there (LoginRiskHybridActivity, which the app's
 * LoginRedirectSubscriber opens). A login ends the
 * screen with RESULT_OK and the user info under "key_intent_data_user_info".
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which child screen answered; both are handled
     * alike.
     */
    public static final int REQUEST_ACCOUNT_LOGIN = 1;
    public static final int REQUEST_THIRD_PARTY_LOGIN = 2;

    /**
     * Created in onCreate, as are the request manager and dialog below, so none of them exists
     * before it.
     */
    public Binding binding;
    public LoginRequestManager requestManager;
    public ProgressDialog progressDialog;
    /** Set once the operator gave this phone's number, so the login button logs in with it. */
    public boolean oneLoginReady;

    /**
     * Looks up the views once; it must be built after setContentView, or every lookup returns
     * null.
     */
    public static final class Binding {
        public final TextView loginButton;
        public final CheckBox agreementCheckBox;
        public final TextView agreementText;
        public final View oneLoginView;
        public final View phoneLayout;
        public final TextView phoneText;
        public final TextView operatorText;
        public final TextView accountLoginText;
        public final TextView wechatLoginText;

        Binding(AppCompatActivity activity) {
            loginButton = activity.findViewById(R.id.tv_login);
            agreementCheckBox = activity.findViewById(R.id.cb_agreement);
            agreementText = activity.findViewById(R.id.tv_agreement);
            oneLoginView = activity.findViewById(R.id.tv_one_login_unavailable);
            phoneLayout = activity.findViewById(R.id.ll_phone);
            phoneText = activity.findViewById(R.id.tv_phone);
            operatorText = activity.findViewById(R.id.tv_operator);
            accountLoginText = activity.findViewById(R.id.tv_account_login);
            wechatLoginText = activity.findViewById(R.id.tv_wechat_login);
        }
    }

    /**
     * Static accessor that exposes the views to code holding only the activity.
     */
    public static Binding getBinding(LoginActivity activity) {
        return activity.binding;
    }

    /**
     * The operator gave this phone's number: the login button now logs in with it.
     */
    public static void loginWithPhone(LoginActivity activity, String operator) {
        // From here on onClick takes the one-click branch instead of opening the SMS sheet.
        activity.oneLoginReady = true;
        activity.binding.loginButton.setText(R.string.login_one_click);
        // An empty or null operator clears the label instead of formatting a blank name into it.
        activity.binding.operatorText.setText(TextUtils.isEmpty(operator) ? "" : activity.getString(R.string.login_operator_service, operator));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        binding = new Binding(this);
        requestManager = new LoginRequestManager(this);
        progressDialog = new ProgressDialog(this);

        String lead = getString(R.string.login_agreement_lead);
        String terms = getString(R.string.login_agreement_terms);
        String privacy = getString(R.string.login_agreement_privacy);
        // The three strings are joined into one text, and each range gets its own span: with lead
        // 10 chars, terms 6 and privacy 6, the spans cover 0-10, 10-16 and 16-22.
        SpannableString agreement = new SpannableString(lead + terms + privacy);
        agreement.setSpan(new LoginLinkSpan(this), 0, lead.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new AgreementClickSpan(this, "https://www.portal.example/user_agreement.html"),
                lead.length(), lead.length() + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new AgreementClickSpan(this, "https://www.portal.example/privacy_agreement.html"),
                lead.length() + terms.length(), agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(agreement);
        // Lets the text view pass taps to the clickable spans in its text.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementCheckBox.setOnCheckedChangeListener(new LoginButtonCheckListener(this));

        binding.loginButton.setOnClickListener(this);
        binding.accountLoginText.setOnClickListener(this);
        binding.wechatLoginText.setOnClickListener(this);
        // Asks for the number asynchronously; until the answer, the screen works with the SMS
        // sheet as its login path.
        OneLoginHelper.with().getSecurityPhone(new OneLoginPhoneListener(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Checked before the agreement, so account login opens even with the box unticked.
        if (view == binding.accountLoginText) {
            startActivityForResult(new Intent(this, LoginByAccountActivity.class), REQUEST_ACCOUNT_LOGIN);
        } else if (!binding.agreementCheckBox.isChecked()) {
            // No early return, so the click is still tracked below.
            ToastUtils.showPlainToast(this, getString(R.string.login_agreement_required));
        } else if (view == binding.wechatLoginText) {
            startActivityForResult(new Intent(this, ThirdPartyLoginActivity.class), REQUEST_THIRD_PARTY_LOGIN);
        } else if (oneLoginReady) {
            requestManager.loginWithOneLogin(loginCallback);
        } else {
            new LoginBottomSheetDialog(loginCallback).show(getSupportFragmentManager(), "login");
        }
        // Runs for every branch, the refused one included.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from one of the two child screens ends this one, passing its Intent on
        // as is. A cancelled child leaves the login screen open.
        if ((requestCode == REQUEST_ACCOUNT_LOGIN || requestCode == REQUEST_THIRD_PARTY_LOGIN) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Hears the one-click login and the SMS code sheet: a login ends the screen.
     */
    public final LoginResultCallback loginCallback = new LoginResultCallback() {
        @Override
        public void onLoginSuccess(UserBaseInfoBean userBean) {
            // Wraps the profile as a Parcelable under the key callers read, then finishes with
            // RESULT_OK.
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_intent_data_user_info", userBean);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }

        // Cancelling changes nothing, so the screen stays open for another try.
        @Override
        public void onLoginCancel() {
        }

        @Override
        public void onStart() {
            // progressDialog is assigned in onCreate; this callback only runs after a click, so it
            // is set by then.
            progressDialog.show();
        }

        @Override
        public void onComplete() {
            // Completion and failure both cancel the dialog, so it closes whichever way a request
            // ends.
            progressDialog.cancel();
        }

        @Override
        public void onFailure() {
            progressDialog.cancel();
        }
    };
}
