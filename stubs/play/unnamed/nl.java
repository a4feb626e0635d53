// Stand-in for Play Billing's subscription offer: a its offer token, b its pricing phases.
package unnamed;

import org.json.JSONObject;

public final class nl {
	public final String a;
	public final PricingPhases b;

	public nl(JSONObject json) {
		a = json.optString("offerIdToken", null);
		b = new PricingPhases(json.optJSONObject("pricingPhases"));
	}
}
