// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package unnamed;

public final class e7 {
	public final int a;
	public final String c;

	public e7(int code, String message) {
		a = code;
		c = message;
	}
}
