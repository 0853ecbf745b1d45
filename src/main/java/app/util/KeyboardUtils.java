/*
 * Shows or hides the soft keyboard through InputMethodManager. showKeyboard makes a view
 * focusable, focuses it and requests input, forcing a toggle if the request is refused.
 * hideKeyboard closes input for the view's window token. showKeyboardForWindow makes sure the
 * window has a focused view, adding a tagged placeholder EditText to the decor view if none
 * exists. It then passes that view to hideKeyboard.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {
    /**
     * Focuses the view, then requests the keyboard via showSoftInput, falling back to a forced toggle.
     */
    public static void showKeyboard(View editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Makes the view focusable first, because requestFocus on a non-focusable view fails
            // and showSoftInput acts on the focused view.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The receiver only logs whether the keyboard ended up shown or hidden. new Handler()
            // binds to the calling thread's looper, so this must run on a thread that has one,
            // normally the main thread.
            ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    if (resultCode == InputMethodManager.RESULT_SHOWN) {
                        Log.d("keyboard", "RESULT_SHOWN");
                    } else if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                        Log.d("keyboard", "RESULT_HIDDEN");
                    }
                }
            };
            // When showSoftInput returns false the request was not accepted, and the forced toggle
            // opens the keyboard anyway.
            if (!imm.showSoftInput(editText, 0, resultReceiver)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public static void showKeyboardForWindow(final Window window, final Context context) {
        View currentFocused = window.getCurrentFocus();
        if(currentFocused == null){
            // no focused view: focus a placeholder EditText attached to the decor view
            View mockFocusedView = window.getDecorView().findViewWithTag("keyboardTagView");
            if(mockFocusedView == null){
                mockFocusedView = new EditText(window.getContext());
                mockFocusedView.setTag("keyboardTagView");
                ((ViewGroup)window.getDecorView()).addView(mockFocusedView,0,0);
            }
            mockFocusedView.requestFocus();
            currentFocused = mockFocusedView;
        }
        hideKeyboard(currentFocused,context);
    }

    public static void hideKeyboard(View editText,Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null)return;
        // A view that is not attached to a window has no window token.
        IBinder token = editText.getWindowToken();
        imm.hideSoftInputFromWindow(token, 0);
    }
}
