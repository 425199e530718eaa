package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK's entry point (MiCommplatform). There is no game-center
 * service here: login answers with the account kept in the stand-in's own preferences (made on the
 * first login), pay answers unpaid (cancelled) unless a test has called {@link #setPayAnswer(int)},
 * exit shows a two-button dialog as the SDK's exit dialog does, and order reports are kept.
 */
public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10002;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MiReportOrder> reports = new ArrayList<>();
    private final List<MiBuyInfo> purchases = new ArrayList<>();
    private boolean userAgreed;
    private int payAnswer = PAY_CANCEL;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_gamecenter_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L));
            prefs.edit().putString("uid", uid).putString("nickname", "player" + uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid, prefs.getString("nickname", ""),
                UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_SUCCESS, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        purchases.add(buyInfo);
        final int code = payAnswer;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CONFIRM);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT_CANCEL);
                    }
                })
                .show();
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }

    /** The order reports received, oldest first. */
    public List<MiReportOrder> getReportedOrders() {
        return reports;
    }

    /** The purchases asked for, oldest first. */
    public List<MiBuyInfo> getPurchases() {
        return purchases;
    }

    /** For tests only: the code the next pays answer with ({@link #PAY_SUCCESS} for paid). */
    public void setPayAnswer(int code) {
        payAnswer = code;
    }
}
