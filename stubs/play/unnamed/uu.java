// Stand-in for Play Billing's purchases query of one type: the owned purchases whose product
// in the stand-in data file has that type.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class uu implements Callable<Object> {
	private final a7 client;
	private final sk listener;
	private final String type;

	public uu(a7 client, sk listener, String type) {
		this.client = client;
		this.listener = listener;
		this.type = type;
	}

	@Override
	public Object call() {
		ArrayList found = new ArrayList<>();
		e7 result = client.serve(type, products -> {
			for (bm purchase : new ArrayList<>(a7.owned)) {
				if (a7.product(products, purchase.c.optString("productId"), type) != null) found.add(purchase);
			}
		});
		listener.b(result, result.a == 0 ? found : ex.f);
		return null;
	}
}
