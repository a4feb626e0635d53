// Stand-in for Play Billing's list copy.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class yw {
	public static List j(List list) {
		return Collections.unmodifiableList(new ArrayList<>(list));
	}
}
