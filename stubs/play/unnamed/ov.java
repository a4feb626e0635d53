// Stand-in for Play Games' PlayGames: the games API of an Application.
package unnamed;

import android.app.Application;

public final class ov {
	public static ew a(Application application) {
		return new ew(application);
	}
}
