// Stand-in for Play Games' Player.
package unnamed;

public final class zk {
	private final String id, name;

	zk(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String t() {
		return id;
	}

	public String q() {
		return name;
	}
}
