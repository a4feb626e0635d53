// Stand-in for Play Core's AppUpdateManager and the Play Store behind it. The stand-in data
// file's "update" gives the version the Play Store offers (versionCode), its stalenessDays and
// priority, and whether an immediate update is allowed (immediateAllowed, true when missing);
// an update is available when that versionCode is above the installed one.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class i00 implements y4 {
	public final Handler c = new Handler(Looper.getMainLooper());
	private final Context context;

	i00(Context context) {
		this.context = context;
	}

	/** The update info. */
	public x40 a() {
		try {
			JSONObject update = sv.data().optJSONObject("update");
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
			x4 info = new x4();
			info.a = 1;
			if (update != null && update.optLong("versionCode") > installed) {
				info.a = 2;
				info.b = update.has("stalenessDays") ? update.optInt("stalenessDays") : null;
				info.c = update.optInt("priority");
				if (update.optBoolean("immediateAllowed", true)) info.d = sv.storePage(context);
			}
			return sv.q(info);
		} catch (Exception e) {
			return sv.p(e);
		}
	}
}
