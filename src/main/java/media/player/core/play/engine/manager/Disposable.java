/*
 * Only stores the context it is given; the field is final, so it never changes after construction.
 */
package media.player.core.play.engine.manager;

import android.content.Context;

/**
 * The player view's manager, made once per view with the view's context.
 */
public class Disposable {
    public final Context context;

    public Disposable(Context context) {
        this.context = context;
    }
}
