// Stand-in for Play Core's review error codes: a code -> message, b code -> constant name.
package unnamed;

import java.util.HashMap;

public final class bu {
	public static final HashMap a = new HashMap<>(), b = new HashMap<>();

	static {
		a.put(-1, "The Play Store app isn't installed, or isn't the official one.");
		b.put(-1, "PLAY_STORE_NOT_FOUND");
		a.put(-2, "The request isn't valid.");
		b.put(-2, "INVALID_REQUEST");
		a.put(-100, "An unknown error happened inside the Play Store.");
		b.put(-100, "INTERNAL_ERROR");
	}
}
