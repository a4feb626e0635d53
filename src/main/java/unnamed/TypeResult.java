package unnamed;

import java.util.List;

/** Answer to one product type's query: Play's result and what it found (null on some failures). */
public interface TypeResult {
	void onResult(e7 result, List found);
}
