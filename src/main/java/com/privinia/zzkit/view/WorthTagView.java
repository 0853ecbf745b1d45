/*
 * Shows up to two article tags in one row inside an inflated container, using a separate layout
 * for highlighted tags. A tag is added only if it fits in the space left of maxWidth, which is
 * read from the container's width before the first draw. usedWidth accumulates the space taken.
 * The whole view is hidden when there are no tags or none of them fit.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.holders.beans.ArticleTag;

import java.util.List;

import app.util.DeviceUtils;

public class WorthTagView extends LinearLayout {

    public final LinearLayout tagContainer;
    /**
     * Assigned only in the pre-draw callback. Until then it is 0, and setTags waits for a draw
     * pass instead of adding tags directly.
     */
    public int maxWidth;
    public int usedWidth = 0;

    public WorthTagView(Context context) {
        this(context, null);
    }

    public WorthTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagContainer = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.worth_tag_view_layout, this, false);
        tagContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 18.0F)));
        tagContainer.setPadding(0, DeviceUtils.dpToPx(getContext(), 1.0F), 0, DeviceUtils.dpToPx(getContext(), 2.0F));
        addView(tagContainer);
    }

    public void setTags(final List<ArticleTag> tags) {
        // Reset on each call because addTags adds onto the running total.
        usedWidth = 0;
        tagContainer.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (maxWidth > 0) {
                addTags(tags);
            } else {
                // The width is not known yet, wait for the first draw pass
                tagContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so it runs once. Returning false cancels this frame's
                        // draw, so the tags are added before anything is drawn.
                        tagContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        // If the container still measures 0 wide, no tag fits and the view goes
                        // GONE. maxWidth then stays 0, so the next setTags waits for a draw again.
                        maxWidth = tagContainer.getWidth();
                        addTags(tags);
                        return false;
                    }
                });
            }
        }
    }

    public final boolean addTags(List<ArticleTag> tags) {
        for (int i = 0; i < tags.size(); i++) {
            // Only the first two tags are considered. A tag that does not fit is skipped, but the
            // following one may still be added.
            if (i >= 2) {
                break;
            }
            ArticleTag tag = tags.get(i);
            TextView tv = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_shequ_normal_tag, tagContainer, false);
            if (tag.getIs_highlighted() == 1) {
                tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_shequ_worth_tag, tagContainer, false);
            }
            tv.setText(tag.getArticle_title());
            // measure(0, 0) passes UNSPECIFIED specs for both axes, which gives the text's natural
            // size.
            tv.measure(0, 0);
            LayoutParams lp = (LayoutParams) tv.getLayoutParams();
            int rightSpace = maxWidth - usedWidth;
            // The comparison is strict. Example: maxWidth 200, usedWidth 120, and a tag 70 wide
            // with a 10 right margin gives 80 > 80, which is false, so the tag is left out.
            boolean enough = rightSpace > tv.getMeasuredWidth() + lp.rightMargin;
            if (enough) {
                tagContainer.addView(tv);
                usedWidth += tv.getMeasuredWidth() + lp.rightMargin;
            }
        }
        if (tagContainer.getChildCount()==0){
            setVisibility(GONE);
        }
        // The result is always false.
        return false;
    }
}
