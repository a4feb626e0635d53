// Stand-in for Play Games' achievements and leaderboards clients: a the games client.
package unnamed;

public final class fx {
	public final fv a;

	public fx(fv client) {
		a = client;
	}
}
