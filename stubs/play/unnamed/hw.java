// Stand-in for Play Games' PlayGamesSdk: initialize, and the Application it was given.
package unnamed;

import android.app.Application;
import android.content.Context;

public final class hw {
	/** Whether initialize has run. */
	public static boolean c;
	private static Application application;

	public static void a(Context context) {
		application = (Application) context.getApplicationContext();
		c = true;
	}

	public static Application b() {
		if (!c) fa.m("PlayGamesSdk has not been initialized.");
		return application;
	}
}
