// Stand-in for Play Core's app-update module: a() makes the update manager.
package unnamed;

import android.content.Context;

public final class h9 {
	private final Context context;

	public h9(Context context, char unused) {
		this.context = context;
	}

	public i00 a() {
		return new i00(context);
	}
}
