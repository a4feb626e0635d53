/*
 * Runs the Play Games ops through call: sign-in as op 5, then achievements, scores and their
 * screens. It checks that these need a signed-in player and how each outcome reaches the native
 * side.
 */
package com.lanvetix.engine.play;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GamesTest extends EngineCase {
	private static final String NOT_SIGNED_IN = "not signed in to Play Games)";

	@Test
	public void signInChecksSilentlyOrPromptsAndNamesThePlayer() {
		start(null);
		// Value 0 checks silently and fails with reason 1. Value 1 prompts, and the default data
		// accepts that prompt for player Ada.
		assertEquals(asList("onReady(3)", "onFailed(1, 0, 1, " + NOT_SIGNED_IN), call(1, 5, 0));
		assertEquals(asList("onReady(7)", "onIdentity(2, g0123456789, Ada, null)"), call(2, 5, 1));
		// Signed in now, so the silent check succeeds too.
		assertEquals(asList("onReady(7)", "onIdentity(3, g0123456789, Ada, null)"), call(3, 5, 0));
	}

	@Test
	public void signInAsksForAServerAuthCodeOnlyWithAServerClientId() {
		start("server-1");
		List<String> first = call(1, 5, 1), second = call(2, 5, 1);
		// The auth code is set only when there is a server client id. substring(14) skips
		// "onIdentity(1, ", so two prompts must give different codes.
		assertTrue(first.toString(), first.get(1).matches("onIdentity\\(1, g0123456789, Ada, 4/[-0-9a-f]{36}\\)"));
		assertNotEquals(first.get(1).substring(14), second.get(1).substring(14));
	}

	@Test
	public void aDeclinedPromptIsCancelled() throws Exception {
		data("{}");
		start(null);
		// Empty data declines the prompt, which gives reason 2 instead of 1.
		assertEquals(asList("onReady(3)", "onFailed(1, 0, 2, " + NOT_SIGNED_IN), call(1, 5, 1));
	}

	@Test
	public void achievementsAndScoresNeedASignedInPlayer() {
		start(null);
		// Before sign-in op 6 fails with reason 1. After op 5 with value 1, ops 6, 7 and 9 end in
		// onDone.
		assertEquals(asList("onFailed(1, 0, 1, " + NOT_SIGNED_IN), call(1, 6, 0, "first_win"));
		call(2, 5, 1);
		assertEquals(asList("onDone(3)"), call(3, 6, 0, "first_win"));
		assertEquals(asList("onDone(4)"), call(4, 7, 50, "explorer"));
		assertEquals(asList("onDone(5)"), call(5, 7, 0, "explorer"));
		assertEquals(asList("onDone(6)"), call(6, 9, 1200, "high_scores"));
	}

	@Test
	public void theServiceRefusingKeepsItsCode() throws Exception {
		start(null);
		// The bridge believes the player signed in, but the service has nobody signed in.
		set("authenticated", true);
		// Forcing authenticated past the bridge's own check lets the service's refusal through,
		// with kind 2 and its code 4.
		assertEquals(asList("onFailed(1, 2, 4, Sign-in required)"), call(1, 6, 0, "first_win"));
	}

	@Test
	public void screensAreStartedForResult() {
		start(null);
		call(1, 5, 1);
		assertEquals(asList("onDone(2)"), call(2, 8, 0));
		assertScreen("com.google.android.gms.games.VIEW_ACHIEVEMENTS", null);
		assertEquals(asList("onDone(3)"), call(3, 10, 0));
		assertScreen("com.google.android.gms.games.VIEW_LEADERBOARDS", null);
		assertEquals(asList("onDone(4)"), call(4, 10, 0, "high_scores"));
		assertScreen("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", "high_scores");
	}

	private void assertScreen(String action, String leaderboard) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Every screen is started for result with request code 9003, and only the scores screen
		// carries a leaderboard id.
		assertEquals(9003, started.requestCode);
		assertEquals(action, started.intent.getAction());
		assertEquals(leaderboard, started.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
	}
}
