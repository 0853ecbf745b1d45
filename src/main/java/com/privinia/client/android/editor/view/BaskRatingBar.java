/*
 * Builds five fixed-size stars in code. Tapping star i resets the bar through setStarNum(i + 1)
 * and then reports i to the listener. setStarNum cancels any running pops, dims every star, and
 * starts a chain at index 0 through playStarAnimation. Each pop hands a RatingBarAnimListener the
 * bar, the star and the target rating.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinia.client.android.editor.R;

import editor.listeners.RatingBarAnimListener;

/**
 * Five stars of a bask post's rating. Tapping the n-th star selects n stars; the selected stars
 * light up one after another with a small pop.
 */
public class BaskRatingBar extends LinearLayout {

    public interface OnStarClickListener {
        /**
         * starGrade is 0-based: 0 for the first star.
         */
        void onStarClick(int starGrade);
    }

    /**
     * Indexes run 0..4; the star at index i has view id i + 1.
     */
    private final ImageView[] stars = new ImageView[5];
    private OnStarClickListener starClickListener;

    public BaskRatingBar(Context context) {
        this(context, null);
    }

    public BaskRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 28 dp in pixels: on a density-3.0 screen, 28 × 3.0 = 84 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < stars.length; i++) {
            ImageView star = new ImageView(context);
            // The id is the star's number (1..5); RatingBarAnimListener reads it to go on.
            star.setId(i + 1);
            star.setImageResource(R.drawable.ic_bask_rating_normal);
            // Copied into an effectively final local so that each click lambda keeps its own
            // index.
            int grade = i;
            star.setOnClickListener(v -> {
                // The view updates before the listener hears of the tap. The listener gets the
                // 0-based index, while setStarNum takes the 1-based count: tapping the third star
                // lights 3 and reports 2.
                setStarNum(grade + 1);
                if (starClickListener != null) {
                    starClickListener.onStarClick(grade);
                }
            });
            stars[i] = star;
            addView(star, new LayoutParams(size, size));
        }
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        starClickListener = listener;
    }

    /**
     * Shows the given number of selected stars (0..5).
     */
    public void setStarNum(int num) {
        for (ImageView star : stars) {
            // The listener is removed before cancel so that the old RatingBarAnimListener gets no
            // callback from this reset.
            star.animate().setListener(null).cancel();
            star.setImageResource(R.drawable.ic_bask_rating_normal);
        }
        if (num > 0) {
            // Capped at five, so setStarNum(7) lights five stars; zero or a negative number leaves
            // every star dimmed.
            playStarAnimation(this, 0, Math.min(num, stars.length));
        }
    }

    /**
     * Lights the star at the index and, when its pop ends, the next one up to the rating.
     */
    public static void playStarAnimation(BaskRatingBar bar, int index, int rating) {
        // index must lie in 0..4. setStarNum keeps it there by capping, and rating passes through
        // unchanged to the listener.
        ImageView star = bar.stars[index];
        star.setImageResource(R.drawable.ic_bask_rating_select);
        star.setScaleX(0.6f);
        star.setScaleY(0.6f);
        star.animate().scaleX(1f).scaleY(1f).setDuration(80)
                .setListener(new RatingBarAnimListener(bar, star, rating)).start();
    }
}
