// Stand-in for several small Play classes that hold one string c, told apart by kind:
// (byte) 2 consume params and (byte) 1 acknowledge params (c the purchase token);
// (c, (byte) 0) a purchase's account ids, (c, (byte) 4) an achievement to unlock,
// (c, (byte) 7) a server auth code request for server client id c, (c, (byte) 8) one
// leaderboard's screen; and a Play Core logger whose tag is c.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class i0 {
	public String c;
	final byte kind;

	public i0(byte kind) {
		this.kind = kind;
	}

	public i0(String c, byte kind, boolean unused) {
		this.c = c;
		this.kind = kind;
	}

	/** Logs a line under this logger's tag. */
	public void c(String format, Object[] args) {
		Log.i("PlayCore", f(c, format, args));
	}

	public static String f(String tag, String format, Object[] args) {
		return tag + " : " + String.format(Locale.US, format, args);
	}
}
