// Stand-in for Play Games' achievement progress call.
package unnamed;

public final class ax {
	public ax(int percent, String id) {}
}
