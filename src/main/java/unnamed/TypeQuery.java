package unnamed;

/** Asks Play about one product type ("inapp" or "subs") and answers through callback. */
public interface TypeQuery {
	void query(String type, TypeResult callback);
}
