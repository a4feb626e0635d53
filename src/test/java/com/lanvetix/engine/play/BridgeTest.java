/*
 * Checks the order of start's reports, how a failing op and failing guarded code reach onFailed,
 * and that a call from another thread waits for the main looper.
 */
package com.lanvetix.engine.play;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class BridgeTest extends EngineCase {
	@Test
	public void startReportsGamesThenBillingAndOwned() {
		start(null);
		// The sign-in check answers before or after billing's connection; owned purchases follow that.
		List<String> calls = EngineShadow.calls;
		assertEquals(4, calls.size());
		assertEquals("onReady(2)", calls.get(0));
		assertTrue(calls.toString(), calls.indexOf("onReady(3)") > 0 && calls.indexOf("onReady(3)") < calls.indexOf("onOwned(0, [])"));
	}

	@Test
	public void unknownOpsAndThrowsBecomeFailures() throws Exception {
		start(null);
		// An unknown op fails with kind 0 and reason 0, naming the op.
		assertEquals(asList("onFailed(5, 0, 0, PlayBridge has no op 99)"), call(5, 99, 0));
		// Purchase given one argument throws ArrayIndexOutOfBoundsException, which is turned into
		// reason 6.
		List<String> calls = call(6, 2, 0, "coins_100");
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("onFailed(6, 0, 6, java.lang.ArrayIndexOutOfBoundsException"));

		EngineShadow.calls.clear();
		PlayBridge.guardGlobal(() -> {
			throw new IllegalStateException("boom");
		});
		assertEquals(asList("onFailed(0, 0, 6, java.lang.IllegalStateException: boom)"), EngineShadow.calls);

		// An op called from another thread runs only when the main thread does.
		Thread engine = new Thread(() -> PlayBridge.call(7, 99, new String[0], 0));
		engine.start();
		engine.join();
		// Only the earlier guardGlobal failure is recorded until quiet runs the main looper.
		assertEquals(1, EngineShadow.calls.size());
		EngineStart.quiet();
		assertEquals("onFailed(7, 0, 0, PlayBridge has no op 99)", EngineShadow.calls.get(1));
	}
}
