// Stand-in for Play Games' clients and the Play Games service's calls: kind 0 a games client,
// kind 2 the sign-in request. Each call succeeds for a signed-in player and fails with the
// service's status 4 (sign-in required) when nobody is signed in.
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.UUID;

public final class fv {
	private static final String GAMES = "com.google.android.gms.games.";
	final ew api;

	public fv(ew api, byte kind) {
		this.api = api;
	}

	public x40 b(Object call) {
		JSONObject player = ew.player(api.a);
		if (player == null) return sv.p(new z1(new Status(4, "Sign-in required", null, null)));
		String id = player.optString("playerId");
		if (call == zn.d) return sv.q(new Intent(GAMES + "VIEW_ACHIEVEMENTS"));
		if (call == zn.g) return sv.q(new Intent(GAMES + "VIEW_LEADERBOARDS"));
		if (call == zn.h) return sv.q(new zk(id, player.optString("displayName")));
		if (call instanceof i0 && ((i0) call).kind == 8) {
			return sv.q(new Intent(GAMES + "VIEW_LEADERBOARD_SCORES").putExtra(GAMES + "LEADERBOARD_ID", ((i0) call).c));
		}
		if (call instanceof i0 && ((i0) call).kind == 7) {
			return sv.q("4/" + UUID.nameUUIDFromBytes((((i0) call).c + "/" + id + "/" + UUID.randomUUID()).getBytes()));
		}
		return sv.q(null);
	}
}
