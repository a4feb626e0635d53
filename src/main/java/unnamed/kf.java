package unnamed;

import com.lanvetix.engine.play.PlayBridge;

/**
 * Kind 21 is the pending-purchases setting and 9 the subscription-update setting, which the
 * billing client only carries; kind 22 is the connection listener, whose answers reach the bridge
 * on its main thread.
 */
public final class kf {
	public kf(byte kind) {}

	/** Billing setup finished. */
	public void a(final e7 result) {
		PlayBridge.mainHandler().post(() -> PlayBridge.guardGlobal(() -> PlayBridge.onConnected(result)));
	}

	/** The billing service disconnected. */
	public void b() {
		PlayBridge.mainHandler().post(() -> PlayBridge.guardGlobal(PlayBridge::onDisconnected));
	}
}
