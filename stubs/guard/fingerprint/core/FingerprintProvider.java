// Stand-in for the device fingerprint library of the Geetest one-login SDK (not served; the SDK's copy in the app names it by this package).
package guard.fingerprint.core;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's fingerprint: here its Android id.
 */
public class FingerprintProvider {
    public enum Holder {
        INSTANCE;

        public String getFingerprint(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
