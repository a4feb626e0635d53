// Stand-in for Play Core's app-update component: b the module that gives the update manager.
package unnamed;

public final class d20 {
	public final h9 b;

	public d20(h9 module) {
		b = module;
	}
}
