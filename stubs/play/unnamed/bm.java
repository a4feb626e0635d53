// Stand-in for Play Billing's Purchase: c the purchase's JSON.
package unnamed;

import org.json.JSONObject;

public final class bm {
	public final JSONObject c;

	public bm(JSONObject json) {
		c = json;
	}
}
