// Stand-in for Play Billing's PricingPhases: b the list of ml, from pricingPhaseList.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class PricingPhases {
	public final ArrayList b = new ArrayList<>();

	PricingPhases(JSONObject json) {
		JSONArray list = json == null ? null : json.optJSONArray("pricingPhaseList");
		for (int i = 0; list != null && i < list.length(); i++) b.add(new ml(list.optJSONObject(i)));
	}
}
