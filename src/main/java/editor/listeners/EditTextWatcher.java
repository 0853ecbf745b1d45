/*
 * Watches an EditTextWithScrollView, relaying each text event to a user-supplied watcher if
 * present. On change it reapplies line spacing and updates hint visibility. Afterwards it stores
 * the text as the view's content, dropping the first character when a dimension name is set.
 */
package editor.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.client.android.editor.view.EditTextWithScrollView;

public class EditTextWatcher implements TextWatcher {

    public final EditTextWithScrollView editText;

    public EditTextWatcher(EditTextWithScrollView editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (EditTextWithScrollView.getUserWatcher(editText) != null) EditTextWithScrollView.getUserWatcher(editText).beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Setting (0, 1) first makes the following call differ from the current values, so the
        // stored spacing is applied again.
        editText.setLineSpacing(0, 1);
        editText.setLineSpacing(EditTextWithScrollView.getLineSpacingExtra(editText), EditTextWithScrollView.getLineSpacingMultiplier(editText));
        if (EditTextWithScrollView.getUserWatcher(editText) != null) EditTextWithScrollView.getUserWatcher(editText).onTextChanged(s, start, before, count);
        // The hint flag is true only when content is non-empty and hint text is empty.
        EditTextWithScrollView.setHintVisible(editText, !TextUtils.isEmpty(EditTextWithScrollView.getContentText(editText))
                && TextUtils.isEmpty(EditTextWithScrollView.getHintText(editText)));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a dimension name set, "#abc" is stored as "abc"; empty text skips the substring and
        // stores "".
        if (!TextUtils.isEmpty(editText.getDimensionName()) && s.toString().length() >= 1) {
            editText.setContent(s.toString().substring(1));
        } else {
            editText.setContent(s.toString());
        }
        // The user watcher runs after the content has been stored.
        if (EditTextWithScrollView.getUserWatcher(editText) != null) {
            EditTextWithScrollView.getUserWatcher(editText).afterTextChanged(s);
        }
    }
}
