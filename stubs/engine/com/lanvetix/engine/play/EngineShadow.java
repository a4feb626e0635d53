// Stand-in for the game engine's native side of PlayBridge: a Robolectric shadow of its native
// on* methods that records each call as one line (name, then arguments, arrays whole) and prints it.
package com.lanvetix.engine.play;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PlayBridge.class)
public class EngineShadow {
	/** Every call so far, one line each. */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void onDone(int request) {
		record("onDone", request);
	}

	@Implementation
	protected static void onFailed(int request, int kind, int reason, String message) {
		record("onFailed", request, kind, reason, message);
	}

	@Implementation
	protected static void onIdentity(int request, String playerId, String displayName, String serverAuthCode) {
		record("onIdentity", request, playerId, displayName, serverAuthCode);
	}

	@Implementation
	protected static void onOwned(int request, String[] fields) {
		record("onOwned", request, fields);
	}

	@Implementation
	protected static void onProducts(int request, String[] fields) {
		record("onProducts", request, fields);
	}

	@Implementation
	protected static void onPurchases(int code, String message, String[] fields) {
		record("onPurchases", code, message, fields);
	}

	@Implementation
	protected static void onReady(int flags) {
		record("onReady", flags);
	}

	@Implementation
	protected static void onUpdate(int request, int availability, boolean immediate, int staleDays, int priority) {
		record("onUpdate", request, availability, immediate, staleDays, priority);
	}

	private static void record(String name, Object... args) {
		String line = name + Arrays.deepToString(args).replaceFirst("^\\[(.*)\\]$", "($1)");
		calls.add(line);
		System.out.println(line);
	}
}
