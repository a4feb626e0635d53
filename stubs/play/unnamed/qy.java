// Stand-in for Play Billing's purchases-query timeout: answers with a timeout result.
package unnamed;

public final class qy implements Runnable {
	private final a7 client;
	private final sk listener;

	public qy(a7 client, sk listener, byte operation) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run() {
		e7 result = new e7(-3, "Timeout communicating with service.");
		client.r(24, 9, result);
		listener.b(result, ex.f);
	}
}
