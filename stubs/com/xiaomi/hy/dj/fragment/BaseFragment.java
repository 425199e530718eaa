package com.xiaomi.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the HyDJ pay host's fragment base. A subclass starts a payment in onPay and
 * answers a result query in onQuery. There is no pay server here: queryResult finds no paid
 * order, so after the delay it hands the query back to onQuery; callbackErrorcode keeps the code.
 */
public abstract class BaseFragment extends Fragment {
    public ProgressDialog dialog;
    public int errorCode;

    public abstract void onPay(String payType, String payInfo, String cbUrl);

    public abstract void onQuery(String payType);

    public void callbackErrorcode(int code) {
        Log.e("BaseFragment", "pay error " + code);
        errorCode = code;
    }

    public void queryResult(final String payType, long delay, long interval) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onQuery(payType);
            }
        }, delay);
    }
}
