// Stand-in for Play Billing's QueryProductDetailsParams.Product: a product id and its type.
package unnamed;

public final class em {
	final String a;
	public final String b;

	public em(n3 builder) {
		a = (String) builder.c;
		b = (String) builder.d;
	}
}
