package app.cache.core.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.ui.event.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The ID-card check behind identityCardVerification. Its digit pattern, weights, check digits and
// answers are hidden strings that come out empty here, so it certifies no number at all.
@RunWith(RobolectricTestRunner.class)
public class IdNumberCheckTest {

    @Test
    public void noNumberIsCertified() {
        AppConfig config = AppConfig.getInstance();
        assertFalse(config.identityCardVerification("11010519491231002X"));
        assertFalse(config.identityCardVerification("110105194912310021"));
        assertFalse(config.identityCardVerification("110105491231002"));
        assertFalse(config.identityCardVerification(""));
        assertFalse(config.identityCardVerification("11010519491231"));
    }

    @Test
    public void anErrorIsNotTheValidAnswer() {
        assertNotEquals(FeeInfo.validateIdNumber("11010519491231002X"), FeeInfo.validateIdNumber(null));
        assertFalse(AppConfig.getInstance().identityCardVerification(null));
    }
}
