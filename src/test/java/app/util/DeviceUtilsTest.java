/*
 * Checks DeviceUtils.getUniqueId in two cases. With no Android id, it stores a random 32-character
 * id in preferences and returns that id in encoded form, the same on every call. With an Android
 * id set, it returns that id encoded.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.user.login.LoginHelper;

/** X5: the device id sent with requests stays the same across calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void uniqueIdIsTheAndroidIdElseAStoredRandomId() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing ANDROID_ID forces the fallback to the stored random id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceUtils.getUniqueId(context);
        String stored = context.getSharedPreferences("device_sp", Context.MODE_PRIVATE).getString("device_device_id", "");
        assertEquals(32, stored.length());
        assertEquals(LoginHelper.encode(stored), id);
        // A second call must return the same value, which is only possible if it reuses the stored
        // id instead of drawing a new one.
        assertEquals(id, DeviceUtils.getUniqueId(context));

        // Once an Android id is set, it is used in place of the stored id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(LoginHelper.encode("9774d56d682e549c"), DeviceUtils.getUniqueId(context));
    }
}
