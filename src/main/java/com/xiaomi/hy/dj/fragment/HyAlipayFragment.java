/*
 * Runs a payment on a worker thread and sends its outcome back on the UI thread. onPay logs the
 * request and hands payInfo and payType to AlipayTask. The task loads a class by a name decoded at
 * run time, calls its pay method through reflection and parses the returned string into a
 * PayResult. Two result statuses lead to queryResult on the fragment, and any other status sends
 * error code 167. onQuery sends error code 169 for one decoded pay type only.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import stringcrypt.runtime.codec.table.decode.FeeInfo;
import stringcrypt.runtime.codec.table.decode.StringDecoder;

public class HyAlipayFragment extends BaseFragment {

	public static final String TAG = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPay(final String payType, final String payInfo, String cbUrl) {
		Logger.e(
				Logger.DEF_TAG,
				FeeInfo.httpClient(new byte[] {}, 250) + payInfo
						+ StringDecoder.timer(new byte[] {}, 166) + cbUrl);
		new Thread(new AlipayTask(this, payInfo, payType)).start();
	}

	@Override
	public void onQuery(String payType) {
		Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[] {}, 4) + payType);
		// Any other pay type is ignored here; for the matching one, code 169 is both reported and
		// passed to callbackErrorcode.
		if (payType.equals(StringDecoder.timer(new byte[] {}, 121))) {
			Logger.d(Logger.DEF_TAG, StringDecoder.timer(new byte[] {}, 145));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}

	/** Pays through Alipay off the main thread, then has the fragment query the result or report the error. */
	static class AlipayTask implements Runnable {
		public final HyAlipayFragment fragment;
		public final String payInfo;
		public final String payType;

		AlipayTask(HyAlipayFragment fragment, String payInfo, String payType) {
			this.fragment = fragment;
			this.payInfo = payInfo;
			this.payType = payType;
		}

		public void run() {
			try {
				// The class, its constructor taking an Activity and its pay method are all found
				// by reflection, so a failed lookup or call ends in the catch below.
				Class alipayClass = Class.forName(FeeInfo.httpClient(new byte[0], 189));
				Constructor constructor = alipayClass.getConstructor(new Class[]{Activity.class});
				Object alipay = constructor.newInstance(new Object[]{this.fragment.getActivity()});
				Method payMethod = alipayClass.getMethod(StringDecoder.timer(new byte[0], 62), new Class[]{String.class, Boolean.TYPE});
				// The pay method's String return is the raw input that PayResult parses; its
				// second argument is always true.
				final PayResult payResult = new PayResult((String) payMethod.invoke(alipay, new Object[]{this.payInfo, Boolean.valueOf(true)}));
				String resultStatus = payResult.getResultStatus();
				Logger.d(Logger.DEF_TAG, StringDecoder.timer(new byte[0], 7) + payResult.toString());
				if (resultStatus.equals(FeeInfo.httpClient(new byte[0], 115))) {
					// Each branch posts a Runnable to the host Activity, so the fragment's dialog
					// and callbacks are only touched on the UI thread.
					this.fragment.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[0], 208));
							fragment.dialog.setMessage(FeeInfo.httpClient(new byte[0], 71));
							fragment.queryResult(payType, 4000L, 1000L);
						}
					});
				} else if (resultStatus.equals(FeeInfo.httpClient(new byte[0], 9))) {
					this.fragment.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							fragment.queryResult(payType, 4000, 1000);
						}
					});
				} else {
					this.fragment.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[0], 222) + payResult.toString());
							fragment.callbackErrorcode(167);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(FeeInfo.httpClient(new byte[0], 253), StringDecoder.timer(new byte[0], 148));
			}
		}
	}
}
