/*
 * Shows a five-star rating row with a text label, inflated from a layout that must hold the five
 * star image views and the label. setRating maps a score on a ten-point scale onto full, half and
 * empty star images and labels the last lit star; the size setters resize the same star views in
 * place through their layout parameters.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.zzkit.base.R;

import app.common.ui.util.display.DensityUtils;

public class BaskStarView extends LinearLayout {
    /**
     * Word labels picked by the index of the last lit star, so a rating that lights three stars
     * shows the third entry.
     */
    public final String[] ratingLabels = {"不值", "一般般", "还可以", "推荐", "值爆了！"};
    /**
     * Star view ids in the order stars are lit; setRating and both size setters loop over this
     * array.
     */
    public final int[] starIds = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};
    public TextView labelView;

    public BaskStarView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public BaskStarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaskStarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.bask_star_view, this);
        this.labelView = findViewById(R.id.label);
    }

    public void setLabelTextSize(int size) {
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
    }

    public void setRating(float rating, boolean showScore) {
        boolean hasHalfStar;
        // The score is halved onto five stars and rounded half up: 7.2 gives 3.6, which rounds to
        // four full stars, while 6.6 gives 3.3, which rounds to 3 and which the check below turns
        // into four stars with the last one half.
        float halfRating = rating / 2.0f;
        int starCount = Math.round(halfRating);
        // A fractional part below one half is shown as an extra half star
        if (halfRating > (float) starCount) {
            starCount++;
            hasHalfStar = true;
        } else {
            hasHalfStar = false;
        }
        int length = this.starIds.length;
        for (int index = 0; index < length; index++) {
            ImageView imageView = findViewById(this.starIds[index]);
            if (index < starCount) {
                // The label only changes when starCount is between one and five, so a rating that
                // rounds to zero stars or to more than five keeps the previous text.
                if (index == starCount - 1) {
                    if (showScore) {
                        // A whole score such as 8.0 prints as 8, while 7.5 keeps its decimal.
                        int intRating = (int) rating;
                        if (((float) intRating) == rating) {
                            this.labelView.setText(String.valueOf(intRating));
                        } else {
                            this.labelView.setText(String.valueOf(rating));
                        }
                    } else {
                        this.labelView.setText(this.ratingLabels[index]);
                    }
                    imageView.setImageResource(hasHalfStar ? R.drawable.ic_bask_rating_half : R.drawable.ic_bask_rating_select);
                } else {
                    imageView.setImageResource(R.drawable.ic_bask_rating_select);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_bask_rating_normal);
            }
        }
    }

    public void setStarSize(int sizeDp) {
        int size = DensityUtils.dpToPx(getContext(), sizeDp);
        int length = this.starIds.length;
        for (int index = 0; index < length; index++) {
            ViewGroup.LayoutParams layoutParams = ((ImageView) findViewById(this.starIds[index])).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = size;
                layoutParams.height = size;
            }
        }
    }

    public void setStarSizeAndMargin(int sizeDp, int marginDp) {
        int size = DensityUtils.dpToPx(getContext(), sizeDp);
        int margin = DensityUtils.dpToPx(getContext(), marginDp);
        int length = this.starIds.length;
        for (int index = 0; index < length; index++) {
            // The cast requires LinearLayout parameters on every star, since the right margin
            // lives there; any other parameter type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(this.starIds[index])).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = size;
                layoutParams.height = size;
                layoutParams.rightMargin = margin;
            }
        }
    }
}
