// Stand-in for the game engine's start: builds an Activity on Robolectric's device, installs the
// Play Store there, and hands PlayBridge each line of the calls file named by -Dcalls:
//   start [serverClientId] | foreground | <request> <action> <value> [args...]
// After each line it runs the main looper until the bridge is quiet, and answers any
// PlayCoreDialogWrapperActivity it started as the player accepting. The engine shadow prints
// every native call.
package com.lanvetix.engine.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.a7;

@RunWith(RobolectricTestRunner.class)
public class EngineStart {
	@Test
	public void run() throws Exception {
		Activity activity = device();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			if (words[0].equals("start")) PlayBridge.start(activity, words.length > 1 ? words[1] : null);
			else if (words[0].equals("foreground")) PlayBridge.foreground();
			else PlayBridge.call(Integer.parseInt(words[0]), Integer.parseInt(words[1]),
					Arrays.copyOfRange(words, 3, words.length), Long.parseLong(words[2]));
			quiet();
			Intent started;
			while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
				if (!PlayCoreDialogWrapperActivity.class.getName().equals(started.getComponent() == null ? null
						: started.getComponent().getClassName())) {
					System.out.println("started " + started.getAction());
					continue;
				}
				((ResultReceiver) started.getParcelableExtra("result_receiver")).send(1, null);
				quiet();
			}
		}
	}

	/** An Activity on a device that has the Play Store installed. */
	public static Activity device() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		installPlayStore(activity);
		return activity;
	}

	/** Installs the Play Store (com.android.vending) on activity's device. */
	public static void installPlayStore(Activity activity) {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(store);
	}

	/** Runs the main looper and the billing stand-in's work until neither has anything left. */
	public static void quiet() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			a7.settle();
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}
}
