// Stand-in for Play Games' calls without arguments: d the achievements screen, g all
// leaderboards' screen, h the current player.
package unnamed;

public final class zn {
	public static final zn d = new zn(), g = new zn(), h = new zn();
}
