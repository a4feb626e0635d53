// Stand-in for several of Play's builders and clients, told apart by how they are made:
// (byte) 15 a product query (c id, d type), (byte) 5 purchase params (c the ol, d offer token),
// (byte) 0 the games sign-in client (sv.u: c the ew, d an fv), and n3(p10) the review manager
// (c the p10, d its Handler).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class n3 implements xe, cn {
	public Object c;
	public Object d;

	public n3(byte kind) {}

	public n3(p10 service) {
		c = service;
		d = new Handler(Looper.getMainLooper());
	}
}
