// Stand-in for Play Billing's other BillingClient variant; it works as a7 does.
package unnamed;

import android.content.Context;

public final class ny extends a7 {
	public ny(kf pending, Context context, fa listener, y6 builder) {
		super(pending, context, listener, builder);
	}

	public ny(kf pending, Context context, y6 builder) {
		super(pending, context, builder);
	}
}
