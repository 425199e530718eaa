package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import stringcrypt.runtime.codec.table.decode.FeeInfo;

public class HyQQWapFragment$1 implements Runnable {
    public final HyQQWapFragment this$0;
    public final String val$payinfo;
    public final String val$payType;

    public HyQQWapFragment$1(HyQQWapFragment fragment, String str, String str2) {
        this.this$0 = fragment;
        this.val$payinfo = str;
        this.val$payType = str2;
    }

    public void run() {
        try {
            this.this$0.startActivity(new Intent(FeeInfo.httpClient(new byte[0], 249), Uri.parse(this.val$payinfo)));
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    HyQQWapFragment$1.this.this$0.callbackErrorcode(181);
                }
            });
            return;
        }
        synchronized (this.this$0.lock) {
            try {
                this.this$0.lock.wait();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
                ReporterUtils.getInstance().report(183);
                this.this$0.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        HyQQWapFragment$1.this.this$0.callbackErrorcode(181);
                    }
                });
            }
        }
        this.this$0.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                HyQQWapFragment$1.this.this$0.queryResult(HyQQWapFragment$1.this.val$payType, 4000, 1000);
            }
        });
    }
}
