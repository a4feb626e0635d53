// Stand-in for Play Billing's BillingFlowParams.
package unnamed;

import java.util.List;

public final class c7 {
	public boolean a;
	/** Obfuscated account id. */
	public String b;
	public Object c;
	/** The b7 of each product. */
	public List d;
	public List e;
}
