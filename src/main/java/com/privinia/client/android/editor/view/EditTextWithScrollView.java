/*
 * The constructor takes a snapshot of the XML hint and line spacing and registers one internal
 * EditTextWatcher through super. The overridden addTextChangedListener only stores a single user
 * watcher, so a later call replaces the earlier one. The static getters give the watcher access to
 * that state, and content starts as an empty string.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import editor.listeners.EditTextWatcher;

/**
 * Text field of the bask editor (e.g. the title). It keeps its text as "content" (without the
 * dimension-name prefix, when one is set), restores its line spacing after each edit, and hands
 * every edit on to the watcher added with addTextChangedListener, after its own work.
 */
public class EditTextWithScrollView extends EditText {
    private TextWatcher userWatcher;
    private String content = "";
    private String dimensionName;
    /**
     * Captured once, so setHintVisible(true) brings back the XML hint even after it has been
     * cleared.
     */
    private final CharSequence hintText;
    private final float lineSpacingExtra;
    private final float lineSpacingMultiplier;

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintText = getHint();
        // Read after super has applied the XML attributes, so these are the spacing values the
        // layout declared.
        lineSpacingExtra = getLineSpacingExtra();
        lineSpacingMultiplier = getLineSpacingMultiplier();
        // Calls super directly because this class's own addTextChangedListener only stores the
        // watcher.
        super.addTextChangedListener(new EditTextWatcher(this));
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Nothing is added to the view here. Only one watcher is kept, and each call replaces the
        // previous one.
        userWatcher = watcher;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static TextWatcher getUserWatcher(EditTextWithScrollView view) {
        return view.userWatcher;
    }

    public static float getLineSpacingExtra(EditTextWithScrollView view) {
        return view.lineSpacingExtra;
    }

    public static float getLineSpacingMultiplier(EditTextWithScrollView view) {
        return view.lineSpacingMultiplier;
    }

    public static String getContentText(EditTextWithScrollView view) {
        return view.content;
    }

    public static CharSequence getHintText(EditTextWithScrollView view) {
        return view.hintText;
    }

    public static void setHintVisible(EditTextWithScrollView view, boolean visible) {
        view.setHint(visible ? view.hintText : null);
    }
}
