package com.xiaomi.hy.dj.fragment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import stringcrypt.runtime.codec.table.decode.FeeInfo;
import stringcrypt.runtime.codec.table.decode.StringDecoder;

public class HyAlipayFragment$1 implements Runnable {
    public final HyAlipayFragment this$0;
    public final String val$payinfo;
    public final String val$payType;

    public HyAlipayFragment$1(HyAlipayFragment fragment, String str, String str2) {
        this.this$0 = fragment;
        this.val$payinfo = str;
        this.val$payType = str2;
    }

    public void run() {
        try {
            Class aliclass = Class.forName(FeeInfo.httpClient(new byte[0], 189));
            Constructor constructor = aliclass.getConstructor(new Class[]{Activity.class});
            Object alipay = constructor.newInstance(new Object[]{this.this$0.getActivity()});
            Method payMethod = aliclass.getMethod(StringDecoder.timer(new byte[0], 62), new Class[]{String.class, Boolean.TYPE});
            final PayResult payResult = new PayResult((String) payMethod.invoke(alipay, new Object[]{this.val$payinfo, Boolean.valueOf(true)}));
            String resultStatus = payResult.getResultStatus();
            Logger.d(Logger.DEF_TAG, StringDecoder.timer(new byte[0], 7) + payResult.toString());
            if (resultStatus.equals(FeeInfo.httpClient(new byte[0], 115))) {
                this.this$0.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[0], 208));
                        HyAlipayFragment$1.this.this$0.dialog.setMessage(FeeInfo.httpClient(new byte[0], 71));
                        HyAlipayFragment$1.this.this$0.queryResult(HyAlipayFragment$1.this.val$payType, 4000L, 1000L);
                    }
                });
            } else if (resultStatus.equals(FeeInfo.httpClient(new byte[0], 9))) {
                this.this$0.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        HyAlipayFragment$1.this.this$0.queryResult(HyAlipayFragment$1.this.val$payType, 4000, 1000);
                    }
                });
            } else {
                this.this$0.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[0], 222) + payResult.toString());
                        HyAlipayFragment$1.this.this$0.callbackErrorcode(167);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(FeeInfo.httpClient(new byte[0], 253), StringDecoder.timer(new byte[0], 148));
        }
    }
}
