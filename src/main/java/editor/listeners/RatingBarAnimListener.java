/*
 * Chains star animations on a rating bar: when one star's animation ends, the next begins until
 * the target rating is reached.
 */
package editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.privinia.client.android.editor.view.BaskRatingBar;

public class RatingBarAnimListener extends AnimatorListenerAdapter {

    public final BaskRatingBar ratingBar;
    public final ImageView imageView;
    public final int rating;

    public RatingBarAnimListener(BaskRatingBar ratingBar, ImageView imageView, int rating) {
        this.ratingBar = ratingBar;
        this.imageView = imageView;
        this.rating = rating;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Takes the star index from the image view's id.
        int count = imageView.getId();
        // With id 2 and rating 4, the bar's animation continues from 2 toward 4; at id 4 the chain
        // stops.
        if (count < rating) {
            BaskRatingBar.playStarAnimation(ratingBar, count, rating);
        }
    }
}
