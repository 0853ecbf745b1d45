/*
 * Shows short toasts with a custom layout and drops repeats of the same text within 2000 ms; the
 * last text and time are static and shared by all callers.
 */
package app.util2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privinia.client.sharesdk.R;

public class ToastUtils {

    public static String lastToastText;

    public static long lastToastTime;

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), 14);
    }


    public static void showToast(Context context, String text, float size) {
        if (context == null||text==null) return;

        long currTime = System.currentTimeMillis();
        // A different text always shows; identical text shows again only after more than 2000 ms,
        // so a repeat at 1500 ms is dropped.
        if (!text.equals(lastToastText) || (currTime-lastToastTime) > 2000) {

            // 获取自定义布局
            View customView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

            // 获取布局中的 TextView
            TextView textView = customView.findViewById(R.id.tv_toast);
            textView.setTextSize(size);
            textView.setText(text);

            // 创建 Toast 实例
            Toast toast = new Toast(context);
            toast.setView(customView);  // 设置自定义布局
            toast.setDuration(Toast.LENGTH_SHORT);  // 设置显示时长

            // 显示 Toast
            toast.show();
            // Updated only when a toast is shown, so suppressed repeats do not extend the 2000 ms
            // window.
            lastToastText = text;
            lastToastTime = currTime;
            Log.e("toast",
                    "text = " + text + ", last_text = " + lastToastText + ", time = " + (currTime-lastToastTime));
        }
    }
}
