// Stand-in for Play Core's AppUpdateInfo.
package unnamed;

import android.app.PendingIntent;

public final class x4 {
	/** Availability: 1 none, 2 available, 3 in progress. */
	public int a;
	/** Staleness days, or null. */
	public Integer b;
	public int c;
	/** The immediate update's intent, or null. */
	public PendingIntent d;
	/** Whether the update flow was already started with this info. */
	public boolean e;
}
