/*
 * Reports connectivity to callers. isNetworkConnected gives a yes/no answer using the shared
 * application context. getNetworkType maps the active network to a OneTrack.NetType, first by
 * transport and then, for mobile, by radio subtype. Both query the system connectivity service,
 * and both log any exception and return false or UNKNOWN instead of throwing.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.decoder.impl.FeeInfo;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class NetworkUtils {
    private static final String EMPTY_TAG = null;
    /**
     * Raw subtype codes are matched alongside the TelephonyManager constants: in the switch, 16
     * counts as 2G, 17 as 3G, 18 and 19 as 4G, and 20 as 5G.
     */
    private static final int NETWORK_TYPE_2G = 16;
    private static final int NETWORK_TYPE_3G = 17;
    private static final int NETWORK_TYPE_4G_A = 18;
    private static final int NETWORK_TYPE_4G_B = 19;
    private static final int NETWORK_TYPE_5G = 20;

    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        boolean isConnectedOrConnecting = false;
        // With no shared context there is nothing to query, so the method falls through to false.
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 227))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // A network that is still connecting counts as connected here, while a null
                    // active network leaves the result false.
                    isConnectedOrConnecting = activeNetworkInfo.isConnectedOrConnecting();
                }
                return isConnectedOrConnecting;
            } catch (Exception e) {
                Logger2.debug(FeeInfo.httpClient(new byte[0], 24), StringDecoder.decode(new byte[0], 57));
            }
        }
        return false;
    }

    /**
     * A null context throws inside the try, is caught and yields UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 78));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // This checks isConnected, not isConnectedOrConnecting, so a network that is still
            // connecting reports NOT_CONNECTED here even though isNetworkConnected returns true
            // for it.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For example, subtype LTE or 18 returns MOBILE_4G, and a subtype listed in no
                // case returns UNKNOWN.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_2G:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_3G:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_4G_A:
                    case NETWORK_TYPE_4G_B:
                        return OneTrack.NetType.MOBILE_4G;
                    case NETWORK_TYPE_5G:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            // A transport other than Wi-Fi, mobile or Ethernet matches none of these checks and
            // returns UNKNOWN below.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(FeeInfo.httpClient(new byte[0], 100), FeeInfo.httpClient(new byte[0], 66), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
