// Stand-in for Play Billing's QueryProductDetailsParams: the list of em to look up.
package unnamed;

import java.util.List;

public final class dm {
	public List a;
}
