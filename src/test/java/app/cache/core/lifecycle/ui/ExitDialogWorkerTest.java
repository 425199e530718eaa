/*
 * Runs ExitDialogWorker.doWork against the activity stored in ContextHolder and inspects the
 * dialog that Robolectric records. The main looper is idled after doWork so that work posted to
 * the UI thread runs before the checks. To observe the button's exit without ending the test JVM,
 * a SecurityManager that throws from checkExit is installed only around the click, and the
 * previous manager is restored afterwards.
 */
package app.cache.core.lifecycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkerParameters;

import com.djzf.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import app.cache.base.app.state.ContextHolder;

// The anti-addiction exit dialog: shown over the activity in front, it cannot be cancelled and its
// only button ends the process.
@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    /**
     * Allows every permission check, so installing it changes nothing else. It turns
     * System.exit(status) into a SecurityException whose message is "exit " plus the status; for
     * example, exit(0) gives "exit 0".
     */
    static class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    private ExitDialogWorker worker() {
        // Built with a default WorkerParameters; the tests call doWork directly instead of going
        // through WorkManager.
        return new ExitDialogWorker(RuntimeEnvironment.getApplication(), new WorkerParameters());
    }

    @Test
    public void dialogShowsOverTheFrontActivityAndItsButtonExits() {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().init(front);
        worker().doWork();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The text view usk must show the app string bt9.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bt9),
                ((TextView) dialog.findViewById(R.id.usk)).getText().toString());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            dialog.findViewById(R.id.chb).performClick();
            // Reached only when the click returned normally, which means no exit was attempted.
            throw new AssertionError("the button did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that System.exit behaves normally again for later tests,
            // whatever the click did.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void noDialogWithoutALiveActivity() {
        Activity gone = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().init(gone);
        // Finishing the activity after init leaves ContextHolder pointing at an activity that is
        // finishing, and doWork must not show a dialog over it.
        gone.finish();
        // Clears dialogs recorded by earlier tests, so a null latest dialog proves that this run
        // showed none.
        ShadowDialog.reset();
        worker().doWork();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
