/*
 * On every edit, stores the trimmed title and shows 20 minus the untrimmed length as the remaining
 * count (e.g. 15 characters leave 5). It then asks the fragment to update its hint with 0.
 */
package app.album.video;

import android.text.Editable;

import app.core.module.text.SimpleTextWatcher;

/**
 * The title field: keeps the post's title and shows how many of its 20 characters are left.
 */
public class WordCountWatcher extends SimpleTextWatcher {
    public final BaskPublishFragment fragment;

    public WordCountWatcher(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        BaskPublishFragment.setTitle(fragment, s.toString().trim());
        BaskPublishFragment.getTvCanInput(fragment).setText(String.valueOf(20 - s.length()));
        fragment.updateHintText(0);
    }
}
