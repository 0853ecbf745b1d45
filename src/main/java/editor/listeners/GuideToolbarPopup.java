/*
 * Shows the rich-text toolbar guide layout in a popup that wraps its content on a transparent
 * background and closes on touches outside it. Key events on the view go to a DismissOnKeyListener
 * that is given this popup. Every dismissal records in app preferences that the guide was
 * dismissed.
 */
package editor.listeners;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.privinia.client.android.editor.R;

import app.cache.AppPrefs;

public class GuideToolbarPopup extends PopupWindow {
    public final Activity activity;

    public GuideToolbarPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(R.layout.pop_richtext_toolbar_guide, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets older Android versions close the popup on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        view.setOnKeyListener(new DismissOnKeyListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Remember that the toolbar guide has been dismissed.
        AppPrefs.cache.putBoolean("bask_publish_rich_text_toolbar_guide", true);
    }
}
