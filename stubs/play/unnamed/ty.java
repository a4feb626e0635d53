// Stand-in for Play Games' score submission call.
package unnamed;

public final class ty {
	public ty(String id, long score) {}
}
