/*
 * Asserts that identityCardVerification rejects every input it is given, including null, and that
 * a certification request ends in a refusal. The first two tests call the facade and
 * IdCardValidator.validateIdNumber directly. The third registers this instance on the default
 * EventBus and lets onEvent collect the first argument of each type-24 ResultEvent. It then
 * compares the collected list and the facade's authState.
 */
package app.cache.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.ui.event.GameFacade;
import app.ui.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The ID-card check behind identityCardVerification. Its digit pattern, weights, check digits and
// answers are hidden strings that come out empty here, so it certifies no number at all.
@RunWith(RobolectricTestRunner.class)
public class IdNumberCheckTest {
    /**
     * Filled by onEvent only while the instance is registered; JUnit builds a new instance per
     * test method, so each test starts with an empty list.
     */
    private final List<String> certifications = new ArrayList<>();

    @Subscribe
    public void onEvent(ResultEvent event) {
        // Other result types that openAuth may post are ignored; only type 24 carries the
        // certification answer.
        if (event.getType() == 24) {
            certifications.add((String) event.getArgs()[0]);
        }
    }

    @Test
    public void noNumberIsCertified() {
        GameFacade config = GameFacade.getInstance();
        // The inputs are an 18-character number ending in X, an 18-digit number, a 15-digit
        // number, the empty string and a 14-digit prefix, and every one must be refused.
        assertFalse(config.identityCardVerification("11010519491231002X"));
        assertFalse(config.identityCardVerification("110105194912310021"));
        assertFalse(config.identityCardVerification("110105491231002"));
        assertFalse(config.identityCardVerification(""));
        assertFalse(config.identityCardVerification("11010519491231"));
    }

    @Test
    public void anErrorIsNotTheValidAnswer() {
        // The validator's answer for null must differ from its answer for a well-formed
        // 18-character number.
        assertNotEquals(IdCardValidator.validateIdNumber("11010519491231002X"), IdCardValidator.validateIdNumber(null));
        // The facade must answer false for null instead of throwing.
        assertFalse(GameFacade.getInstance().identityCardVerification(null));
    }

    // The channel SDK's certification reaches GameActivity as type 24 (code 1 under the hidden key); without
    // the channel SDK nobody is certified.
    @Test
    public void certificationIsRefused() {
        // Registration has to come before openAuth, because the list is read right after the call
        // with no looper idling, so the event must be delivered during openAuth.
        EventBus.getDefault().register(this);
        try {
            GameFacade.getInstance().openAuth();
            assertEquals("[{\"\":1}]", certifications.toString());
            assertEquals(0, GameFacade.getInstance().authState());
        } finally {
            // Unregistering in finally stops this instance from receiving events from later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
