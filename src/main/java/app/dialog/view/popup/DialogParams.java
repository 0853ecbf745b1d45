/*
 * Mutable settings holder for a popup dialog view: anchor and target views, anchor point, offsets,
 * margins, gravity, alignment, animation, the listener DialogDismissTask calls, and display flags.
 * Its one constructor needs a Context to convert the corner radius.
 */
package app.dialog.view.popup;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import com.geetest.onelogin.app.AppUtils;
import app.common.ui.dialog.CommonDialogListener;
import app.core.alert.dialog.enums.Position;
import app.dialog.model.ScaleAlphaAnimation;

public class DialogParams {
    public View anchorView;
    public CommonDialogListener listener;
    public int offsetX, offsetY;
    /**
     * The 15 never survives: field initializers run before the constructor body, which overwrites
     * it.
     */
    public float cornerRadius = 15;
    public ScaleAlphaAnimation animation;
    public int gravity = Gravity.CENTER;
    public int marginX, marginY;
    public View targetView = null;
    public PointF anchorPoint = null;
    public boolean cancelable = false;
    public Position callback = null;
    public Boolean autoDismiss = true;
    public Boolean touchOutside = false;
    public Boolean showShadow = true;
    public Boolean fullScreen = false;
    public Boolean animated = true;
    public int alignment = Gravity.CENTER;

    public DialogParams(Context context) {
        // Converts 12 dp to pixels for the screen of the given context.
        cornerRadius = AppUtils.dpToPx(context, 12.0F);
    }
}
