package unnamed;

import java.util.List;

/** Receives the merged list of both product types. */
public interface ListResult {
	void onList(List found);
}
