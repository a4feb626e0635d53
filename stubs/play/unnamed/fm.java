// Stand-in for Play Billing's product details answer: a its list of ol.
package unnamed;

import java.util.List;

public final class fm {
	public final List a;

	public fm(List products) {
		a = products;
	}
}
