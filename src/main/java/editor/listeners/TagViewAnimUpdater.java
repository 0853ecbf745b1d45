/*
 * Moves a tag view linearly from its start translation toward a target as an animator progresses,
 * by applying the gap between the new and current positions.
 */
package editor.listeners;

import android.animation.ValueAnimator;

import com.privinia.zzkit.widget.AbsBaskTagView;

public class TagViewAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final AbsBaskTagView tagView;
    public final float targetX;
    public final float targetY;

    public TagViewAnimUpdater(AbsBaskTagView tagView, float targetX, float targetY) {
        this.tagView = tagView;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Start 100, target 300 and value 0.5 give 200; the same rule gives newY.
        float newX = AbsBaskTagView.getStartTranslationX(tagView)
                + (targetX - AbsBaskTagView.getStartTranslationX(tagView)) * value;
        float newY = AbsBaskTagView.getStartTranslationY(tagView)
                + (targetY - AbsBaskTagView.getStartTranslationY(tagView)) * value;

        // In left layout, translationX alone lags the tracked position, so the left tag layout's
        // width and the gap are added to it.
        float currentX = tagView.isLeftLayout ? tagView.getTranslationX()
                + tagView.leftTagLayout.getWidth()
                + AbsBaskTagView.getGap(tagView) : tagView.getTranslationX();
        // The Y delta is passed before the X delta, and both are relative moves from the current
        // position.
        AbsBaskTagView.moveViewBy(tagView, newY - tagView.getTranslationY(), newX - currentX);
    }
}
