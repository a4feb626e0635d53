// Stand-in for Play Billing's ProductDetails, parsed from Play's ProductDetails JSON.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class ol {
	public final JSONObject b;
	public final String c, d, f, g;
	/** One-time offers (oneTimePurchaseOfferDetailsList), or null. */
	public final ArrayList k;
	/** Subscription offers (subscriptionOfferDetails), or null. */
	public final ArrayList j;
	private final ll offer;

	public ol(JSONObject json) {
		b = json;
		c = json.optString("productId");
		d = json.optString("type");
		f = json.optString("name");
		g = json.optString("description");
		JSONObject one = json.optJSONObject("oneTimePurchaseOfferDetails");
		offer = one == null ? null : new ll(one);
		JSONArray ones = json.optJSONArray("oneTimePurchaseOfferDetailsList");
		k = ones == null ? null : new ArrayList<>();
		for (int i = 0; ones != null && i < ones.length(); i++) k.add(new ll(ones.optJSONObject(i)));
		JSONArray subs = json.optJSONArray("subscriptionOfferDetails");
		j = subs == null ? null : new ArrayList<>();
		for (int i = 0; subs != null && i < subs.length(); i++) j.add(new nl(subs.optJSONObject(i)));
	}

	/** The one-time offer (oneTimePurchaseOfferDetails), or null. */
	public ll a() {
		return offer;
	}
}
