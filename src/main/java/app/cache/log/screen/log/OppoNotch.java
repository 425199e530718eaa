/*
 * Reports a notch only when the package manager lists a particular system feature.
 */
package app.cache.log.screen.log;

import android.content.Context;

import app.log.log.screen.screen.TextCodec;

public final class OppoNotch extends RomNotch {

	@Override
	public boolean isSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(TextCodec.decode(new byte[]{}, 166));
	}
}
