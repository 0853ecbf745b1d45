/*
 * Checks that image transforms, which Glide uses as cache keys, follow their settings: equal
 * settings give equal objects, equal hash codes and equal disk-cache digests, and different
 * settings give different ones. The key() helper turns a transform's disk-cache key into a
 * comparable string. The last case runs a square crop once, to show that running it does not
 * change its key.
 */
package app.image.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;

/** Glide caches a transformed image under the transform's key: equal settings share it, others do not. */
@RunWith(RobolectricTestRunner.class)
public class TransformKeyTest {

    /**
     * Feeds the key's bytes into a fresh SHA-256 digest and prints the resulting byte array, so
     * two keys can be compared with assertEquals.
     */
    static String key(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }

    @Test
    public void keysFollowTheSettings() throws Exception {
        assertEquals(new RoundCornerTransform(8, 3), new RoundCornerTransform(8, 3));
        assertEquals(new RoundCornerTransform(8, 3).hashCode(), new RoundCornerTransform(8, 3).hashCode());
        assertEquals(key(new RoundCornerTransform(8, 3)), key(new RoundCornerTransform(8, 3)));
        assertNotEquals(key(new RoundCornerTransform(8, 3)), key(new RoundCornerTransform(8, 5)));
        assertNotEquals(new RoundCornerTransform(8, 3), new RoundCornerTransform(8, 5));

        BlurTransform blur = new BlurTransform(RuntimeEnvironment.getApplication(), 10, 2);
        // The context is left out of equality: a blur built with null still equals one built with
        // the application.
        assertEquals(blur, new BlurTransform(null, 10, 2));
        assertNotEquals(key(blur), key(new BlurTransform(null, 10, 3)));
        assertNotEquals(key(blur), key(new CircleCropTransform()));
        assertEquals(key(new CircleCropTransform()), key(new CircleCropTransform()));

        // a square crop that ran for one size keeps the key a new one looks its image up with
        CropSquareTransform used = new CropSquareTransform();
        // Runs the crop on a 40 x 30 bitmap for a 20 x 12 target, so any state the run leaves
        // behind would show in the key, equals or hashCode below.
        used.transform(new BitmapPoolAdapter(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 20, 12);
        assertEquals(key(new CropSquareTransform()), key(used));
        assertEquals(new CropSquareTransform(), used);
        assertEquals(new CropSquareTransform().hashCode(), used.hashCode());
    }
}
