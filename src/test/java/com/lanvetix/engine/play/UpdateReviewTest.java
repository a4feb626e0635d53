/*
 * Covers update checks (op 11), immediate updates (op 12) and the review screen (op 13). The last
 * two start PlayCoreDialogWrapperActivity, whose result answerWrapper sends back.
 */
package com.lanvetix.engine.play;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.List;

import org.junit.Test;

public class UpdateReviewTest extends EngineCase {
	@Test
	public void checkUpdateComparesTheInstalledVersion() throws Exception {
		start(null);
		// The default data offers an update. With versionCode 0 availability drops to 1, and
		// staleness and priority read -1 and 0 even though the data gives 3 and 4.
		assertEquals(asList("onUpdate(1, 2, true, 3, 4)"), call(1, 11, 0));
		data("{'update': {'versionCode': 0, 'stalenessDays': 3, 'priority': 4}}");
		assertEquals(asList("onUpdate(2, 1, false, -1, 0)"), call(2, 11, 0));
	}

	@Test
	public void startUpdateReportsWhatThePlayerDid() throws Exception {
		start(null);
		// Starting an update answers nothing until the wrapper replies. Result 1 gives onDone, 2
		// the player closing the update, and 3 a failure.
		assertEquals(asList(), call(1, 12, 0));
		Intent started = answerWrapper(1);
		assertEquals(PlayCoreDialogWrapperActivity.class.getName(), started.getComponent().getClassName());
		assertNotNull(started.getParcelableExtra("confirmation_intent"));
		assertEquals(asList("onDone(1)"), EngineShadow.calls);
		call(2, 12, 0);
		answerWrapper(2);
		assertEquals(asList("onFailed(2, 0, 2, the player closed the update)"), EngineShadow.calls);
		call(3, 12, 0);
		answerWrapper(3);
		assertEquals(asList("onFailed(3, 0, 6, the update failed: 1)"), EngineShadow.calls);
	}

	@Test
	public void startUpdateNeedsAnImmediateUpdate() throws Exception {
		data("{'update': {'versionCode': 0}}");
		start(null);
		// With no newer version the request fails with reason 1. A newer version without
		// immediateAllowed fails with reason 3.
		assertEquals(asList("onFailed(1, 0, 1, Play has no update)"), call(1, 12, 0));
		data("{'update': {'versionCode': 9, 'immediateAllowed': false}}");
		assertEquals(asList("onFailed(2, 0, 3, Play won't run an immediate update now)"), call(2, 12, 0));
	}

	@Test
	public void aFailedCheckIsReportedAsFailed() {
		start(null);
		System.setProperty("play.data", "missing.json");
		List<String> calls = call(1, 11, 0);
		// An unreadable data file reaches onFailed as reason 6, carrying the exception's class and
		// message.
		assertTrue(calls.toString(), calls.get(0).startsWith("onFailed(1, 0, 6, java.lang.IllegalStateException: stand-in data"));
	}

	@Test
	public void reviewShowsThePlayStoresScreen() {
		start(null);
		assertEquals(asList(), call(1, 13, 0));
		Intent started = answerWrapper(1);
		assertNotNull(started.getParcelableExtra("confirmation_intent"));
		assertEquals(asList("onDone(1)"), EngineShadow.calls);
	}

	@Test
	public void reviewWithoutThePlayStoreFails() {
		shadowOf(activity.getPackageManager()).removePackage("com.android.vending");
		start(null);
		List<String> calls = call(1, 13, 0);
		assertEquals(1, calls.size());
		// Without the Play Store the review fails with kind 4 and reason -1, and its message is
		// bu's entry for -1.
		assertTrue(calls.get(0), calls.get(0).startsWith("onFailed(1, 4, -1, Review Error(-1): The Play Store app isn't installed"));
	}
}
