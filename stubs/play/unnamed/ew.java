// Stand-in for Play Games' games API and the Play Games service behind it. The player who may
// sign in is the stand-in data file's "player" (playerId, displayName); with none, the sign-in
// prompt is declined. A prompt that signs the player in holds for the life of the process (its
// Application); the silent check only reads that.
package unnamed;

import android.app.Application;

import org.json.JSONObject;

import java.util.function.Supplier;

public final class ew {
	private static Application signedIn;

	public final Application a;
	public final Supplier<qp> d = qp::new;

	public ew(Application application) {
		a = application;
	}

	/** Is the player signed in. */
	public static x40 e(Application application, qp source) {
		source.a.e(new k5(signedIn(application)));
		return source.a;
	}

	/** The interactive sign-in prompt. */
	public static x40 d(fv request) {
		JSONObject player = player();
		if (player != null) signedIn = request.api.a;
		return sv.q(new k5(player != null));
	}

	/** The signed-in player, or null. */
	static JSONObject player(Application application) {
		return signedIn(application) ? player() : null;
	}

	private static boolean signedIn(Application application) {
		return signedIn == application && application != null;
	}

	private static JSONObject player() {
		return sv.data().optJSONObject("player");
	}
}
