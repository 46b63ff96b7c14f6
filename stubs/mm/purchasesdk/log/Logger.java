// Stand-in for the billing SDK's logger (mm.purchasesdk.log.Logger); it writes to the Android log.
package mm.purchasesdk.log;

import android.util.Log;

public final class Logger {
	private Logger() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
