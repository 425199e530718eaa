/*
 * Follows the intent that GameActivity records after openPrivacyPolicy. The main looper is idled
 * so that a posted start has run, the intent must name PrivacyDialogActivity, and the same intent
 * then creates that activity, whose back key and fzw button are tried in turn.
 */
package com.ads.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.djzf.mi.R;
import com.dorvebex.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// GameActivity.openPrivacyPolicy opens the privacy screen (layout h5c); only its close button ends it.
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogActivityTest {

    @Test
    public void openedFromTheGameAndClosedOnlyByItsButton() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.openPrivacyPolicy();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyDialogActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PrivacyDialogActivity> controller = Robolectric.buildActivity(PrivacyDialogActivity.class, intent).setup();
        PrivacyDialogActivity privacy = controller.get();
        // Back must be ignored: the activity is still not finishing afterwards.
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());
        // Clicking fzw is what puts the activity into the finishing state.
        privacy.findViewById(R.id.fzw).performClick();
        assertTrue(privacy.isFinishing());
    }
}
