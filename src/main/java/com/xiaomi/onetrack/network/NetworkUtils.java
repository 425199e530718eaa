package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.decoder.impl.FeeInfo;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class NetworkUtils {
    private static final String EMPTY_TAG = null;
    private static final int NETWORK_TYPE_2G = 16;
    private static final int NETWORK_TYPE_3G = 17;
    private static final int NETWORK_TYPE_4G_A = 18;
    private static final int NETWORK_TYPE_4G_B = 19;
    private static final int NETWORK_TYPE_5G = 20;

    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        boolean isConnectedOrConnecting = false;
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 227))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    isConnectedOrConnecting = activeNetworkInfo.isConnectedOrConnecting();
                }
                return isConnectedOrConnecting;
            } catch (Exception e) {
                Logger2.debug(FeeInfo.httpClient(new byte[0], 24), StringDecoder.decode(new byte[0], 57));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 78));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == 0) {
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            if (activeNetworkInfo.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(FeeInfo.httpClient(new byte[0], 100), FeeInfo.httpClient(new byte[0], 66), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
