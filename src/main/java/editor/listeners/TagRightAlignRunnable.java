/*
 * Aligns a tag view to its parent's right edge, less the tag's container margin, by setting
 * translationX.
 */
package editor.listeners;

import android.view.View;

import com.privinia.zzkit.widget.AbsBaskTagView;

public class TagRightAlignRunnable implements Runnable {

    public final AbsBaskTagView tagView;

    public TagRightAlignRunnable(AbsBaskTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void run() {
        // With no parent yet (or after detach) there is no width to align against, so nothing
        // changes.
        if (tagView.getParent() == null) {
            return;
        }
        View parent = (View) tagView.getParent();
        // A 1080-wide parent, 200-wide tag and 16 margin give 864.
        int translationX = parent.getWidth() - tagView.getWidth() - AbsBaskTagView.getContainerMargin(tagView);

        tagView.setTranslationX(translationX);
    }
}
