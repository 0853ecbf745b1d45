/*
 * Implements the permission library's rationale callback by turning the requested permission
 * strings into a readable prompt. Each permission is mapped to a localized group name, duplicates
 * are dropped, and the names are joined with newlines into the rationale text along with the
 * public message field. The text is shown in a confirm dialog with cancel and resume buttons. The
 * dialog's listener passes the user's choice to the RequestExecutor, so the pending request goes
 * on or stops only after a button tap.
 */
package permission.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.yanzhenjie.permission.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.view.helper.DialogFactory;
import app.dialog.view.popup.DialogParams;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

public final class PermissionDialogHelper implements Rationale {

    /**
     * Fills the first placeholder of the rationale string resource. Callers set it before the
     * library invokes showRationale.
     */
    public String message = "";

    /**
     * Expects data to be a List of permission strings. The unchecked cast fails with
     * ClassCastException for any other type, and a null list makes the loop throw
     * NullPointerException.
     */
    @Override
    public void showRationale(Context context, Object data, RequestExecutor listener) {
        //构建权限提示自定义弹框
        List<String> permissions = (List<String>) data;
        // Keeps one entry per group in first-seen order: [CAMERA, READ_CALENDAR, WRITE_CALENDAR]
        // yields [camera, calendar], because the contains check drops the second calendar name.
        List<String> finalNames = new ArrayList<>();
        for (String name : permissions) {
            // A string switch compares with equals, so a null element in the list throws
            // NullPointerException here.
            switch (name) {
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    {
                        String calendar = context.getString(R.string.permission_name_calendar);
                        if (!finalNames.contains(calendar)) finalNames.add(calendar);
                    }
                    break;
                case "android.permission.CAMERA":
                    {
                        String camera = context.getString(R.string.permission_name_camera);
                        if (!finalNames.contains(camera)) finalNames.add(camera);
                    }
                    break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                    {
                        String contacts = context.getString(R.string.permission_name_contacts);
                        if (!finalNames.contains(contacts)) finalNames.add(contacts);
                    }
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    {
                        String location = context.getString(R.string.permission_name_location);
                        if (!finalNames.contains(location)) finalNames.add(location);
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    {
                        String microphone = context.getString(R.string.permission_name_microphone);
                        if (!finalNames.contains(microphone)) finalNames.add(microphone);
                    }
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.USE_SIP":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    {
                        String phone = context.getString(R.string.permission_name_phone);
                        if (!finalNames.contains(phone)) finalNames.add(phone);
                    }
                    break;
                case "android.permission.BODY_SENSORS":
                    {
                        String sensors = context.getString(R.string.permission_name_sensors);
                        if (!finalNames.contains(sensors)) finalNames.add(sensors);
                    }
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                    {
                        String sms = context.getString(R.string.permission_name_sms);
                        if (!finalNames.contains(sms)) finalNames.add(sms);
                    }
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    {
                        String storage = context.getString(R.string.permission_name_storage);
                        if (!finalNames.contains(storage)) finalNames.add(storage);
                    }
                    break;
                // Permissions outside the listed groups add nothing. A list made only of such
                // permissions leaves finalNames empty, and the joined text is then an empty
                // string.
                default:
                    break;
            }
        }

        // The format string takes the caller's message first and the newline-separated group names
        // second.
        String textContent = context.getString(
                com.privinia.zzkit.base.R.string.message_permission_rationale_default,
                message,
                TextUtils.join("\n", finalNames)
        );
        //弹框配置信息
        DialogParams params = new DialogParams(context);
        //弹框标题文字
        String title = context.getString(com.privinia.zzkit.base.R.string.title_permission);
        //弹框按钮文字
        List<String> buttons = Arrays.asList(
                context.getString(com.privinia.zzkit.base.R.string.cancel),
                context.getString(com.privinia.zzkit.base.R.string.resume)
        );
        //按钮监听器
        PermissionDialogListener dialogListener = new PermissionDialogListener(this, context, listener);

        //创建弹框
        ConfirmDialogView dialog = DialogFactory.createConfirmDialog(
                context,
                0,
                title,
                textContent,
                null
        );
        // The button labels are the same resource strings that PermissionDialogListener compares
        // against. Changing one without the other leaves that button doing nothing.
        dialog.setButtons(buttons);
        //设置弹框信息
        dialog.setPopupInfo(params);
        // Without this listener, neither cancel nor execute is ever called on the executor, and
        // the permission request stays pending.
        dialog.setListener(dialogListener);
        dialog.show();
    }
}
