/*
 * Shows a full-screen image-captcha dialog. The image URL is built from a flag, the device id, the
 * app version name and a timestamp in seconds. Tapping the image loads a new captcha. A non-empty
 * entry is passed to CaptchaCallback before the dialog closes, and a tap on the background or
 * cancel closes it without a result.
 */
package com.privinia.saas.login.zlogin;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;

import com.bumptech.glide.Glide;
import app.ui.ToastUtils;
import app.util.DeviceUtils;

public class PictureCaptchaDialogFragment extends Dialog implements View.OnClickListener {
    public final Context context;
    public RelativeLayout rootLayout;
    public ImageView captchaImage;
    public EditText captchaInput;
    public TextView okButton;
    public TextView cancelButton;
    public CaptchaCallback callback;
    public String imageUrl;
    /**
     * The only constructor sets type to 1, so onCreate always replaces this default with "login"
     * before the first load.
     */
    public String flag = "login_mobile_quick";
    public final int type;

    public interface CaptchaCallback {
        void onCaptchaEntered(String inputCode);
    }

    /**
     * The callback may be null; OK still dismisses, but no one receives the code.
     */
    public PictureCaptchaDialogFragment(Context context, CaptchaCallback callback) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.type = 1;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Each reload gets a fresh timestamp and therefore a new URL, so Glide fetches a new image
        // instead of reusing the last one.
        if (id == R.id.iv_captcha) {
            loadCaptcha();
        } else if (id == R.id.tv_ok) {
            String code = captchaInput.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                if (callback != null) {
                    callback.onCaptchaEntered(code);
                }
                dismiss();
            } else {
                // With an empty entry the dialog stays open, and the click is tracked before the
                // early return.
                ToastUtils.showPlainToast(context, "验证码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        } else if (id == R.id.rl_layout||id == R.id.tv_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pcaptcha);
        rootLayout = findViewById(R.id.rl_layout);
        captchaImage = findViewById(R.id.iv_captcha);
        captchaInput = findViewById(R.id.et_captcha);
        okButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        captchaImage.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        if (type == 1) {
            flag = "login";
        }
        loadCaptcha();
    }


    public final void loadCaptcha() {
        // Milliseconds are divided down to whole seconds; for example, 12,345,678 ms gives
        // "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder captchaUrl = new StringBuilder("https://captcha.service.example/user/getcaptcha/index?flag=").append(flag);
        captchaUrl.append("&lang=en&f=android&s=").append(DeviceUtils.getUniqueId(getContext()))
                .append("&v=");
        PackageManager packageManager = getContext().getPackageManager();
        String version = "";
        try {
            // If the package lookup fails, the version stays empty and the URL ends with
            // "v=&timestamp=".
            version = packageManager.getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        imageUrl = captchaUrl.append(version).append("&").append("timestamp=").append(timestamp).toString();
        // Glide loads the image asynchronously into captchaImage, so the view can stay blank until
        // the download finishes.
        Glide.with(getContext()).load(imageUrl).into(captchaImage);
    }
}
