/*
 * Drives the screen that binds a phone number to an account. A tap on "get code" strips whitespace
 * from the number and subscribes to LoginRequestManager.checkUser. A tap on "bind" checks both
 * fields and subscribes to fetchUserInfo with the entered code. Each request shows the progress
 * dialog first and hands its outcome to a pair of consumer objects. The countdown value, the
 * countingDown flag and the views are public and also reachable through static helpers, which code
 * outside the class can use to run a resend countdown and update the screen. The explanatory title
 * is HTML whose links are rebuilt so they open inside the app's hybrid web page.
 */
package com.privinia.saas.login.zlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.view.ProgressDialog;

import app.core.login.account.ui.MobileBindCodeWatcher;
import app.core.login.account.ui.MobileBindFailureConsumer;
import app.core.login.account.ui.MobileBindMobileWatcher;
import app.core.login.account.ui.MobileBindDelayedTask;
import app.login.ui.MobileBindCountdownHandler;
import app.login.ui.MobileBindSmsCallback;
import app.login.ui.MobileBindErrorConsumer;
import app.login.ui.MobileBindResultConsumer;
import app.login.callback2.LoginRequestManager;
import app.ui.ToastUtils;

public class MobileBindActivity extends AppCompatActivity implements View.OnClickListener {

    public EditTextWithDelete mobileInput;
    public TextView sendCodeView;
    public TextView bindButton;
    public EditTextWithDelete codeInput;

    public LinearLayout bindLayout;
    public ImageView closeButton;
    public TextView titleView;
    /**
     * Starts at 60 and is changed only through the static helpers below; nothing in this class
     * resets it.
     */
    public int countdown = 60;
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new MobileBindCountdownHandler(this);

    /**
     * Readable through isCountingDown and writable through setCountingDown; this class itself
     * never changes it.
     */
    public boolean countingDown;
    public InputMethodManager inputMethodManager;
    public LoginRequestManager requestManager;
    public ProgressDialog progressDialog;
    public String mobile;

    public static void exitPage(MobileBindActivity activity) {
        activity.exit();
    }

    public static EditTextWithDelete getMobileInput(MobileBindActivity activity) {
        return activity.mobileInput;
    }

    public static LinearLayout getBindLayout(MobileBindActivity activity) {
        return activity.bindLayout;
    }

    public static TextView getSendCodeView(MobileBindActivity activity) {
        return activity.sendCodeView;
    }

    public static boolean isCountingDown(MobileBindActivity activity) {
        return activity.countingDown;
    }

    public static TextView getBindButton(MobileBindActivity activity) {
        return activity.bindButton;
    }

    public static InputMethodManager getInputMethodManager(MobileBindActivity activity) {
        return activity.inputMethodManager;
    }

    public static EditTextWithDelete getCodeInput(MobileBindActivity activity) {
        return activity.codeInput;
    }

    /**
     * Post-decrement: the caller gets the value before it drops, so with countdown at 60 it
     * returns 60 and leaves 59.
     */
    public static int decrementCountdown(MobileBindActivity activity) {
        return activity.countdown--;
    }

    public static void startDelayed(MobileBindActivity activity) {
        activity.runDelayed();
    }

    public static int getCountdown(MobileBindActivity activity) {
        return activity.countdown;
    }

    /**
     * Returns the value just stored, so the caller can use the assignment as an expression.
     */
    public static boolean setCountingDown(MobileBindActivity activity, boolean countingDown) {
        activity.countingDown = countingDown;
        return activity.countingDown;
    }

    public static int setCountdown(MobileBindActivity activity, int countdown) {
        activity.countdown = countdown;
        return activity.countdown;
    }

    /**
     * Unlike the login screen's version, this one has no null check. It relies on onCreate having
     * created the dialog.
     */
    public static void showProgress(MobileBindActivity activity, boolean show) {
        if (show) {
            activity.progressDialog.show();
        } else {
            activity.progressDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back through exit() so it uses the same closing animation as the close button.
        exit();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            exit();
        } else if (id == R.id.tv_get_code) {
            // The pattern removes every whitespace character, so "138 0013 8000" becomes
            // "13800138000". The stripped number is stored for later use.
            mobile = mobileInput.getText().toString().replaceAll("\\s*", "");

            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showPlainToast(this, "请输入账号");
                // Early returns record the click themselves, because they skip the shared tracking
                // call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            setProgressVisible(true);
            // The dialog is shown before subscribing, and whichever consumer runs receives this
            // activity.
            requestManager.checkUser(mobile).subscribe(new MobileBindSmsCallback(this),
                    new MobileBindErrorConsumer(this));

        } else if (id == R.id.tv_bind) {
            // This check reads the raw field text without stripping whitespace, unlike the
            // get-code branch.
            if (TextUtils.isEmpty(mobileInput.getText().toString())) {
                ToastUtils.showPlainToast(this, "请输入账号");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                ToastUtils.showPlainToast(this, "请输入验证码");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            setProgressVisible(true);
            // Only the verification code is sent; the mobile number is not passed to this call.
            requestManager.fetchUserInfo(codeInput.getText().toString()).subscribe(new MobileBindResultConsumer(this), new MobileBindFailureConsumer(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        requestManager = new LoginRequestManager(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new ProgressDialog(this);
        titleView = findViewById(R.id.tv_title);
        sendCodeView = findViewById(R.id.tv_get_code);
        bindButton = findViewById(R.id.tv_bind);
        bindLayout = findViewById(R.id.ll_bind);
        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        closeButton = findViewById(R.id.iv_close);
        sendCodeView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        String html = "依据<a href='https://www.miit.gov.cn/zwgk/zcwj/flfg/art/2020/art_b47f3f954273437d9f3ebe880fd6b0b4.html'>《网络安全法》</a>相关要求，2017年6月1日起，会员账户需绑定手机。为了不影响功能的正常使用，请您尽快绑定。";
        titleView.setText((Spannable) Html.fromHtml(html));
        // Without a link movement method, the clickable spans set below would not receive taps.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = titleView.getText();
        // Replace the URL spans with spans that open the link in the hybrid page
        if (text instanceof Spannable) {
            // The parsed text's URL spans are recorded first, because clearSpans on the copy
            // removes every span, including the link styling. Each recorded range then gets a
            // LinkClickSpan with the same URL, so a tap opens HybridActivity instead of an
            // external browser.
            int end = text.length();
            Spannable spannable = (Spannable) titleView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.clearSpans();
            for (URLSpan url : urlSpans) {
                builder.setSpan(new LinkClickSpan(url.getURL()), spannable.getSpanStart(url), spannable.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(builder);
        }
        mobileInput.addTextChangedListener(new MobileBindMobileWatcher(this));
        codeInput.addTextChangedListener(new MobileBindCodeWatcher(this));
    }

    public final void exit() {
        finish();
        // Called right after finish(), so the closing uses no enter animation and the
        // top_to_bottom exit animation.
        overridePendingTransition(0, R.anim.top_to_bottom);
    }

    public final void runDelayed() {
        // A new Handler is bound to the looper of the calling thread and runs the task once after
        // 500 ms. Nothing here keeps the handler, so the post cannot be cancelled.
        new Handler().postDelayed(new MobileBindDelayedTask(this), 500);
    }

    public final void setProgressVisible(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * Holds one link's URL; a tap opens it in HybridActivity with a null user agent and the page
     * menu allowed.
     */
    private class LinkClickSpan extends ClickableSpan {
        public String url;

        public LinkClickSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            Context context = MobileBindActivity.this;
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("ua", (String) null);
            intent.putExtra("allowDisplayMenu", true);
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
