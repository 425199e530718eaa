/*
 * Hooks into application startup through BaseModule and only writes debug logs: one message when
 * the base context is attached and another when the application is created, under the tag held in
 * logTag.
 */
package com.belvonia;

import android.app.Application;
import android.content.Context;

import com.qyg.btp.BaseModule;

import sdk.core.core.util.util.FeeInfo;
import sdk.core.core.util.util.StringDecoder;
import sdk.support.core.util.common.Logger2;

public class AppInitModule extends BaseModule {
	public String logTag = StringDecoder.decode(new byte[]{}, 64);

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void onCreate(Application application) {
		Logger2.debug(logTag, FeeInfo.httpClient(new byte[]{}, 63));
	}

	@Override
	public void onAttachBaseContext(Application application, Context context) {
		Logger2.debug(logTag, FeeInfo.httpClient(new byte[]{}, 110));
	}

}
