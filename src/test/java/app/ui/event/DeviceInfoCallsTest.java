/*
 * Covers GameActivity's package, screen and channel queries on a Robolectric-built activity, and
 * its permission helpers against the shadow application. It also covers UuidManager's id on a
 * device made to look older than Android 8. The last test rewrites the static fields
 * Build.VERSION.SDK_INT and Build.SERIAL through reflection. Because every test in the same
 * runtime shares these fields, both are restored in finally.
 */
package app.ui.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;

import com.dorvebex.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import app.cache.log.store.util.PrefsStore;
import app.ui.core.core.ui.UuidManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCallsTest {
    @Test
    public void deviceInfoCallsAnswerFromTheDeviceAndTheApk() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("com.djzf.mi", activity.getPkgName());
        // getScreenSafeRect answers a space-separated string; its third field must exceed its
        // first, so the string has at least three integer fields.
        String[] safe = GameActivity.getScreenSafeRect().split(" ");
        assertTrue(Integer.parseInt(safe[2]) > Integer.parseInt(safe[0]));
        // The installed APK holds no channel the code can read, and no setting names one.
        assertEquals("", activity.getChannel());
    }

    @Test
    public void permissionsAreCheckedAndRequestedWithCodeOne() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The Robolectric application starts with no runtime permissions granted, so CAMERA reads
        // false until it is granted on the shadow.
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.grantedPermission(Manifest.permission.CAMERA));

        // Both permissions are passed in one string separated by a comma and a space; the recorded
        // request must list them separately, in the same order, with request code 1.
        activity.requestPermissions(Manifest.permission.CAMERA + ", " + Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }

    @Test
    public void uuidBelowAndroid8WithoutAnImeiComesFromTheSerialNotTheHardwareAlone() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        int sdk = Build.VERSION.SDK_INT;
        String serial = Build.SERIAL;
        // N_MR1 is API level 25, one below Android 8.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN4711");
        try {
            UuidManager ids = new UuidManager();
            ids.generateId();
            // The expected id is the name-based UUID (MD5, version 3) of the serial's bytes, so
            // for SN4711 it depends on the serial alone.
            assertEquals(UUID.nameUUIDFromBytes("SN4711".getBytes()).toString(), ids.uuid);
        } finally {
            // Restoring the original values keeps later tests from seeing the faked SDK level and
            // serial.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
        }
    }
}
