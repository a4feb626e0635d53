// Stand-in for Play Games' AuthenticationResult: a whether the player is signed in.
package unnamed;

public final class k5 {
	public final boolean a;

	public k5(boolean signedIn) {
		a = signedIn;
	}
}
