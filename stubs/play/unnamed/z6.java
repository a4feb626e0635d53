// Stand-in for Play Billing's BillingClient type.
package unnamed;

import android.app.Activity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public abstract class z6 {
	/** Connects; listener hears the outcome. */
	public abstract void e(kf listener);

	/** Launches a purchase flow. */
	public abstract e7 c(Activity activity, c7 flow);

	/** Queries product details. */
	public abstract void d(dm query, sk listener);

	/** Consumes a purchase. */
	public abstract void b(i0 params, BiConsumer<e7, String> done);

	/** Acknowledges a purchase. */
	public abstract void a(i0 params, Consumer<e7> done);
}
