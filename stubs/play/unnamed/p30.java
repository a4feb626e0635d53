// Stand-in for Play Core's runnable that sends a review request over the connection.
package unnamed;

public final class p30 implements Runnable {
	private final qp failure;
	private final sz request;

	public p30(r40 connection, qp source, qp failure, sz request) {
		this.failure = failure;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			request.a();
		} catch (RuntimeException e) {
			failure.a.f(e);
		}
	}
}
