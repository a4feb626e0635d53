// Stand-in for Play Billing's BillingClient.Builder: b the pending-purchases setting, c the listener.
package unnamed;

import android.content.Context;

public final class y6 {
	public Object b;
	public Object c;

	public y6(Context context) {}

	/** Whether the ny variant is wanted; nothing asks for it. */
	public boolean a() {
		return false;
	}
}
