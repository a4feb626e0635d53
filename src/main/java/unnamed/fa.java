package unnamed;

import com.lanvetix.engine.play.PlayBridge;

import java.util.List;

/** Purchases-updated listener: the billing client calls it when a purchase flow ends. */
public final class fa {
	public void a(e7 result, List purchases) {
		PlayBridge.postPurchases(result, purchases);
	}

	public static void i(String message) {
		throw new IllegalArgumentException(message);
	}

	public static void l(String message) {
		throw new NullPointerException(message);
	}

	public static void m(String message) {
		throw new IllegalStateException(message);
	}
}
