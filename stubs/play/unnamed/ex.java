// Stand-in for Play Billing's shared empty list.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ex {
	public static final List f = Collections.emptyList();
}
