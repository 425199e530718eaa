/*
 * Opens a pay page in another activity and asks for the result once the fragment resumes. The
 * worker task starts an Intent with payInfo as its Uri, then waits on lock until onResume notifies
 * it, and then posts queryResult to the UI thread. If the Intent cannot be started, error code 181
 * is posted instead.
 */
package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import stringcrypt.runtime.codec.table.decode.FeeInfo;

public class HyQQWapFragment extends BaseFragment {

	public static final String TAG = null;
	/**
	 * The worker thread waits on this monitor and onResume notifies it, so both must use the same
	 * object.
	 */
	byte lock[] = new byte[0];

	@Override
	public void onPay(final String payType, final String payInfo,
			String cbUrl) {
		new Thread(new QQWapPayTask(this, payInfo, payType)).start();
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

	/** Opens the QQ wallet pay page, waits until the fragment resumes, then has it query the result. */
	static class QQWapPayTask implements Runnable {
		public final HyQQWapFragment fragment;
		public final String payInfo;
		public final String payType;

		QQWapPayTask(HyQQWapFragment fragment, String payInfo, String payType) {
			this.fragment = fragment;
			this.payInfo = payInfo;
			this.payType = payType;
		}

		public void run() {
			try {
				this.fragment.startActivity(new Intent(FeeInfo.httpClient(new byte[0], 249), Uri.parse(this.payInfo)));
			} catch (Exception e) {
				e.printStackTrace();
				this.fragment.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						fragment.callbackErrorcode(181);
					}
				});
				// Returning skips the wait and the query, since no page was opened.
				return;
			}
			synchronized (this.fragment.lock) {
				try {
					this.fragment.lock.wait();
				} catch (InterruptedException e2) {
					e2.printStackTrace();
					ReporterUtils.getInstance().report(183);
					this.fragment.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							fragment.callbackErrorcode(181);
						}
					});
				}
			}
			this.fragment.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					fragment.queryResult(payType, 4000, 1000);
				}
			});
		}
	}
}
