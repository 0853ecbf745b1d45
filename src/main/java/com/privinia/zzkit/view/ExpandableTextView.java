/*
 * Keeps the caller's full text, and after each layout swaps in a shortened copy whenever the
 * layout runs past foldLine lines. setText records new full text only for outside callers. The
 * folding flag marks the view's own setText calls so they neither overwrite fullText nor reset
 * expanded. A tap restores the full text once, and expanded then stops onLayout from folding it
 * again.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that folds its text to a number of lines and ends the last line with an unfold label
 * ("展开") in the fold colour; a tap on the folded text shows all of it.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public CharSequence fullText = "";
    public String unfoldText = "";
    /**
     * Integer.MAX_VALUE means nothing folds until setFoldLine is called, because no layout has
     * that many lines.
     */
    public int foldLine = Integer.MAX_VALUE;
    public int foldColor = Color.RED;
    /**
     * Set by a tap and cleared whenever outside text arrives, so new text folds again.
     */
    public boolean expanded;
    /**
     * True only for the duration of this view's own setText calls.
     */
    public boolean folding;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUnfoldText(String unfoldText) {
        this.unfoldText = unfoldText;
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
    }

    public void setFoldColor(int foldColor) {
        this.foldColor = foldColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!folding) {
            // Null text is stored as empty so that onClick's equals call and onLayout's
            // subSequence call never see null.
            fullText = text == null ? "" : text;
            expanded = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        // Returns early when the text is tapped open, during the view's own setText, before a
        // layout exists, or when the text fits. For example, with foldLine 3 a text of 3 lines
        // stays as it is.
        if (expanded || folding || layout == null || layout.getLineCount() <= foldLine) {
            return;
        }
        // Cuts the text at the end of the last folded line, leaving room for "…" and the label.
        int end = Math.max(0, layout.getLineEnd(foldLine - 1) - unfoldText.length() - 2);
        SpannableStringBuilder folded = new SpannableStringBuilder(fullText.subSequence(0, end)).append("…");
        int start = folded.length();
        folded.append(unfoldText);
        // Only the label gets the fold colour. The exclusive flags stop the colour from spreading
        // to text inserted at either edge.
        folded.setSpan(new ForegroundColorSpan(foldColor), start, folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the call in folding makes the setText override keep fullText as the whole text
        // and leave expanded unchanged.
        folding = true;
        setText(folded);
        folding = false;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the text is folded, because when the shown text already equals fullText
        // there is nothing to unfold. expanded is set before setText so the layout that follows
        // does not fold the text again.
        if (!expanded && !fullText.equals(getText())) {
            expanded = true;
            folding = true;
            setText(fullText);
            folding = false;
        }
    }
}
