/*
 * Checks that two payment fragments set their own error code from onQuery only for their one pay
 * type.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyFragmentTest {
    // The pay type each fragment answers with its error code is a hidden string (empty here).
    @Test
    public void queryForTheWalletPayTypeAnswersItsErrorCodeAndOthersNone() {
        HyAlipayFragment alipay = new HyAlipayFragment();
        // A pay type that is not the fragment's own leaves errorCode at 0; the same object is then
        // reused for the second query.
        alipay.onQuery("WXAPP");
        assertEquals(0, alipay.errorCode);
        alipay.onQuery("");
        assertEquals(169, alipay.errorCode);

        HyQQWapFragment qq = new HyQQWapFragment();
        qq.onQuery("WXAPP");
        assertEquals(0, qq.errorCode);
        qq.onQuery("");
        assertEquals(181, qq.errorCode);
    }
}
