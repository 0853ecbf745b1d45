package app.album.video;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The title field: keeps the post's title and shows how many of its 20 characters are left.
 */
public class WordCountWatcher implements TextWatcher {
    public final BaskPublishFragment fragment;

    public WordCountWatcher(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        BaskPublishFragment.setTitle(fragment, s.toString().trim());
        BaskPublishFragment.getTvCanInput(fragment).setText(String.valueOf(20 - s.length()));
        fragment.updateHintText(0);
    }
}
