// Stand-in for Play Core's review service: a the connection to the Play Store, made only when
// the Play Store (com.android.vending) is installed.
package unnamed;

import android.content.Context;

public final class p10 {
	public static final i0 c = new i0("ReviewService", (byte) 3, false);
	public final String b;
	public final r40 a;
	final Context context;

	public p10(Context context) {
		this.context = context;
		b = context.getPackageName();
		a = sv.playStore(context) ? new r40() : null;
	}
}
