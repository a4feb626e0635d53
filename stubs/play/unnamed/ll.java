// Stand-in for Play Billing's one-time purchase offer.
package unnamed;

import org.json.JSONObject;

public final class ll {
	public final String a, c, d;
	public final long b;

	public ll(JSONObject json) {
		a = json.optString("formattedPrice");
		b = json.optLong("priceAmountMicros");
		c = json.optString("priceCurrencyCode");
		d = json.optString("offerToken", null);
	}
}
