/*
 * Callback that receives the activity results ResultFragment forwards to it.
 */
package detail.result;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
