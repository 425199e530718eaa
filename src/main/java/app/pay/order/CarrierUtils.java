/*
 * Classifies the SIM carrier as 1, 2 or 3, or 0 when unknown, by matching the SIM operator code
 * against three groups of decoded prefixes. When the operator code is empty, it falls back to the
 * first six characters of the SIM serial number.
 */
package app.pay.order;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CarrierUtils {
    /**
     * The context must not be null, and the service it returns is cast to TelephonyManager, so any
     * other result throws.
     */
    public static int getCarrierType(Context context) {
        // 获得手机网络运营商
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(app.common.common.util.util.Decoder.decode(new byte[]{}, 155));
        String operatorString = telephonyManager.getSimOperator();

        if (!TextUtils.isEmpty(operatorString)) {
            if (operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 156)) || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 70))
                    || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 107))) {
                // Groups are checked in the order 1, 2, 3, so a code that matches prefixes in two
                // groups gets the lower number.
                return 1;
            } else if (operatorString.startsWith(app.common.common.util.util.TextDecoder.decode(new byte[]{}, 197))
                    || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 77)) || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 181))) {
                return 2;
            } else if (operatorString.startsWith(app.common.common.util.util.TextDecoder.decode(new byte[]{}, 9))
                    || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 251)) || operatorString.startsWith(app.common.common.util.util.Decoder.decode(new byte[]{}, 158))) {
                return 3;
            }
            // An operator code that matches none of the nine prefixes returns 0 without trying the
            // serial number.
            return 0;
        } else { // 没有运营商代码时按 SIM 卡序列号前缀判断
            String iccid = telephonyManager.getSimSerialNumber();
            // A null serial, or one of six characters or fewer after trimming, skips the
            // comparison and returns 0; otherwise the first six characters must exactly equal one
            // of three decoded values.
            if (iccid != null && iccid.trim().length() > 6) {
                String ss = iccid.trim().substring(0, 6);
                if (ss.equals(app.common.common.util.util.Decoder.decode(new byte[]{}, 108))) {
                    return 1;
                } else if (ss.equals(app.common.common.util.util.Decoder.decode(new byte[]{}, 117))) {
                    return 2;
                } else if (ss.equals(app.common.common.util.util.Decoder.decode(new byte[]{}, 209))) {
                    return 3;
                }
            }

            return 0;
        }
    }
}
