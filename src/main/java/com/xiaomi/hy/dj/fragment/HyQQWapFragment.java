package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import stringcrypt.runtime.codec.table.decode.FeeInfo;

public class HyQQWapFragment extends BaseFragment {

	public static final String TAG = null;
	byte lock[] = new byte[0];

	@Override
	public void onPay(final String payType, final String payInfo,
			String cbUrl) {
		new Thread(new HyQQWapFragment$1(this, payInfo, payType)).start();
	}

	@Override
	public void onQuery(String payType) {
		if (payType.equals(FeeInfo.httpClient(new byte[] {}, 169))) {
			ReporterUtils.getInstance().report(181);
			callbackErrorcode(181);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (lock) {
			lock.notify();
		}
	}
}
