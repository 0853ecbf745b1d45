/*
 * Drives the once-per-second resend countdown on the mobile binding screen: each message 0
 * decrements the activity's counter and redraws the send-code button, and when the counter reaches
 * -1 the button is restored for another request.
 */
package app.login.ui;

import android.os.Handler;
import android.os.Message;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

public class MobileBindCountdownHandler extends Handler {
    public final MobileBindActivity activity;

    public MobileBindCountdownHandler(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // The next tick is scheduled before any checks, so the message chain keeps running
            // every second; once the counter is -1 the ticks change nothing.
            sendEmptyMessageDelayed(0, 1000);
            if (MobileBindActivity.getCountdown(activity) != -1) {
                MobileBindActivity.decrementCountdown(activity);
                MobileBindActivity.setCountingDown(activity, true);
                MobileBindActivity.getSendCodeView(activity).setEnabled(false);
                MobileBindActivity.getSendCodeView(activity)
                        .setText(MobileBindActivity.getCountdown(activity) + "S");
                MobileBindActivity.getSendCodeView(activity).setBackgroundDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.button_grey_bg));
                // Starting from 60, the first tick shows 59S and the sixtieth shows 0S; the next
                // one decrements to -1 and swaps in the enabled resend label and red background.
                if (MobileBindActivity.getCountdown(activity) == -1) {
                    MobileBindActivity.setCountingDown(activity, false);
                    MobileBindActivity.getSendCodeView(activity).setText("重新获取");
                    MobileBindActivity.getSendCodeView(activity).setEnabled(true);
                    MobileBindActivity.getSendCodeView(activity).setBackgroundDrawable(
                            this.activity.getResources().getDrawable(R.drawable.button_red_bg));
                }
            }
        }
    }
}
