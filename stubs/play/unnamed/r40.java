// Stand-in for Play Core's connection to the Play Store's review service.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class r40 {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The Handler that requests run on. */
	public Handler a() {
		return handler;
	}
}
