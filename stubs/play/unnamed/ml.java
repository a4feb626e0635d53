// Stand-in for Play Billing's subscription pricing phase.
package unnamed;

import org.json.JSONObject;

public final class ml {
	public final String a, c;
	public final long b;

	public ml(JSONObject json) {
		a = json.optString("formattedPrice");
		b = json.optLong("priceAmountMicros");
		c = json.optString("priceCurrencyCode");
	}
}
