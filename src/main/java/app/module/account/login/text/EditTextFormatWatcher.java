/*
 * Reformats the field after every edit. It strips whitespace from the text, puts a space back
 * before the 4th and 8th characters, writes the result back only if it differs, and moves the
 * cursor to the end.
 */
package app.module.account.login.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Writes a mobile number as the user types it in groups of 3, 4 and 4 digits ("138 0013 8000").
 */
public class EditTextFormatWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * Set while this watcher rewrites the text, because the replace fires afterTextChanged again
     * and would otherwise loop.
     */
    public boolean formatting;

    public EditTextFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Only whitespace is removed, so any other character stays and is grouped like a digit.
        String digits = s.toString().replaceAll("\\s*", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: 13800138000 gives 138 0013 8000; characters past the eleventh get no
            // further spaces.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Skipping an unchanged text is what ends the chain of nested edits.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            editText.setSelection(s.length());
        }
    }
}
