// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: a the product.
package unnamed;

public final class b7 {
	public final ol a;

	public b7(n3 params) {
		a = (ol) params.c;
	}
}
