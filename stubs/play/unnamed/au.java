// Stand-in for Play Core's review info: b the review screen's PendingIntent, c no screen to show.
package unnamed;

import android.app.PendingIntent;

public final class au {
	public final PendingIntent b;
	public final boolean c;

	au(PendingIntent screen, boolean none) {
		b = screen;
		c = none;
	}
}
