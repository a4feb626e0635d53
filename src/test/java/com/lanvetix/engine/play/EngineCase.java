package com.lanvetix.engine.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.a7;

/** Runs PlayBridge as the engine's start does, with fresh bridge state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineCase {
	protected Activity activity;

	@Before
	public void freshProcess() throws Exception {
		EngineShadow.calls.clear();
		a7.owned.clear();
		System.clearProperty("play.data");
		set("billing", null);
		set("games", false);
		set("authenticated", false);
		set("retryIn", 1000L);
		set("retrying", false);
		set("failedConnects", 0);
		set("lastConnectCode", 0);
		activity = EngineStart.device();
	}

	/** Sets one of PlayBridge's private statics. */
	protected static void set(String name, Object value) throws Exception {
		Field field = PlayBridge.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Points the stand-ins at a data file holding json, written with ' for ". */
	protected static void data(String json) throws Exception {
		Path file = Files.createTempFile("play-data", ".json");
		Files.write(file, json.replace('\'', '"').getBytes());
		System.setProperty("play.data", file.toString());
	}

	protected void start(String serverClientId) {
		PlayBridge.start(activity, serverClientId);
		EngineStart.quiet();
	}

	/** Calls op action and returns the native calls it made. */
	protected static List<String> call(int request, int action, long value, String... args) {
		EngineShadow.calls.clear();
		PlayBridge.call(request, action, args, value);
		EngineStart.quiet();
		return new ArrayList<>(EngineShadow.calls);
	}

	/** Answers the PlayCoreDialogWrapperActivity that was started, as that activity does. */
	protected Intent answerWrapper(int code) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		EngineShadow.calls.clear();
		((ResultReceiver) started.getParcelableExtra("result_receiver")).send(code, null);
		EngineStart.quiet();
		return started;
	}
}
