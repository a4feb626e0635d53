// Stand-in for Play's statics: finished tasks, the update component, the games sign-in client,
// and the stand-in data file that the Play Store and Play Games stand-ins read.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class sv {
	/** Made once, by the first begin. */
	public static d20 b;

	public static x40 p(Exception failure) {
		x40 task = new x40();
		task.f(failure);
		return task;
	}

	public static x40 q(Object result) {
		x40 task = new x40();
		task.e(result);
		return task;
	}

	/** The games sign-in client: c the games API, d a games client. */
	public static n3 u() {
		n3 manager = new n3((byte) 0);
		ew api = ov.a(hw.b());
		manager.c = api;
		manager.d = new fv(api, (byte) 0);
		return manager;
	}

	/** Whether the Play Store (com.android.vending) is installed. */
	static boolean playStore(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** A PendingIntent for this app's page in the Play Store. */
	static PendingIntent storePage(Context context) {
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		return PendingIntent.getActivity(context, 0, page.setPackage("com.android.vending"), PendingIntent.FLAG_IMMUTABLE);
	}

	/** The stand-in data file, read anew on each use; -Dplay.data points it elsewhere. */
	static JSONObject data() {
		String path = System.getProperty("play.data", "stubs/play-data.json");
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stand-in data " + path + ": " + e.getMessage(), e);
		}
	}
}
