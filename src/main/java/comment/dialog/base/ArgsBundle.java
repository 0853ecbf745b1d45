/*
 * Copies a fragment's argument bundle, or starts an empty one when null.
 */
package comment.dialog.base;

import android.os.Bundle;

public class ArgsBundle {
    public ArgsBundle(Bundle source, String targetClass) {
        Bundle args = source != null ? new Bundle(source) : new Bundle();
    }

}
