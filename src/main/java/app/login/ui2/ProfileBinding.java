/*
 * Holds typed references to a layout's views (avatar, several images, and name, score, time,
 * level, description and agreement texts), so code can fill them without lookups. getRoot returns
 * the outer layout as ViewBinding requires.
 */
package app.login.ui2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.privinia.core.compat.common.widget.DDINBoldTextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CheckBox checkBox;
    public final TextView descText;
    /**
     * A ConstraintLayout Group sets visibility for all the views it references together, so hiding
     * contentGroup hides its members at once.
     */
    public final Group contentGroup;
    public final ShapeableImageView avatarImage;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final ImageView arrowImage;
    public final ImageView closeImage;
    public final TextView nameText;
    /**
     * scoreText has the DDINBoldTextView type, so the view passed for it must be of that class,
     * not a plain TextView.
     */
    public final DDINBoldTextView scoreText;
    public final TextView timeText;
    public final TextView levelText;
    public final TextView agreementText;

    /**
     * Eighteen positional parameters: the first layout, not rootLayout2, becomes the root, and
     * descText comes from the fifteenth argument though it is the third field, so callers must
     * follow this order exactly.
     */
    public ProfileBinding(ConstraintLayout rootLayout, CheckBox checkBox, ConstraintLayout rootLayout2, Group contentGroup, ShapeableImageView avatarImage, ImageView iconImage, ImageView badgeImage, ImageView arrowImage, ImageView closeImage, LinearLayout infoLayout, TextView nameText, DDINBoldTextView scoreText, TextView timeText, TextView levelText, TextView descText, TextView agreementText, View otherInfoView, View agreementView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.contentGroup = contentGroup;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.closeImage = closeImage;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.timeText = timeText;
        this.levelText = levelText;
        this.descText = descText;
        this.agreementText = agreementText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
