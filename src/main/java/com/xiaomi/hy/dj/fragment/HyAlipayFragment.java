package com.xiaomi.hy.dj.fragment;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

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
		new Thread(new HyAlipayFragment$1(this, payInfo, payType)).start();
	}

	@Override
	public void onQuery(String payType) {
		Logger.d(Logger.DEF_TAG, FeeInfo.httpClient(new byte[] {}, 4) + payType);
		if (payType.equals(StringDecoder.timer(new byte[] {}, 121))) {
			Logger.d(Logger.DEF_TAG, StringDecoder.timer(new byte[] {}, 145));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}
}
