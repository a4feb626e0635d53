/*
 * Drives the billing ops through call against the a7 billing client. a7 takes its products from
 * the data file named by play.data, and its purchase flows end cancelled. Purchases are planted in
 * a7.owned. Connection handling is driven by calling onConnected and onDisconnected and stepping
 * the main looper, and retry delays are read off its scheduled task time.
 */
package com.lanvetix.engine.play;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.a7;
import unnamed.bm;
import unnamed.e7;

public class BillingTest extends EngineCase {
	/**
	 * One product as onProducts flattens it into seven fields: id, type, name, description,
	 * formatted price, micros and currency.
	 */
	private static final String COINS = "coins_100, inapp, 100 coins, A pouch of 100 coins, €0.99, 990000, EUR";

	@Test
	public void productsListsBothTypesFromTheCatalogue() {
		start(null);
		// Though vip is asked for first, coins_100 (inapp) comes before vip (subs). The unknown id
		// is dropped without a failure, and no ids give an empty array.
		assertEquals(asList("onProducts(1, [" + COINS + ", vip, subs, VIP, Monthly VIP pass, €4.99, 4990000, EUR])"),
				call(1, 1, 0, "vip", "coins_100", "unknown"));
		assertEquals(asList("onProducts(2, [])"), call(2, 1, 0));
	}

	@Test
	public void productsTakeTheCheapestOfferAndTheLastPhaseOfIt() throws Exception {
		// gems reports 0.5 from its offer list, over the single detail's 1 and the list's 0.7.
		// pass reports offer a's last phase, 4.99 EUR, not offer b's 3.99.
		data("{'products': [{'productId': 'gems', 'type': 'inapp', 'name': 'G', 'description': 'D',"
				+ " 'oneTimePurchaseOfferDetails': {'formattedPrice': '1', 'priceAmountMicros': 1000000, 'priceCurrencyCode': 'EUR'},"
				+ " 'oneTimePurchaseOfferDetailsList': [{'formattedPrice': '0.5', 'priceAmountMicros': 500000, 'priceCurrencyCode': 'EUR'},"
				+ " {'formattedPrice': '0.7', 'priceAmountMicros': 700000, 'priceCurrencyCode': 'EUR'}]},"
				+ " {'productId': 'pass', 'type': 'subs', 'name': 'P', 'description': 'D', 'subscriptionOfferDetails': ["
				+ " {'offerIdToken': 'b', 'pricingPhases': {'pricingPhaseList': [{'formattedPrice': '3.99', 'priceAmountMicros': 3990000}]}},"
				+ " {'offerIdToken': 'a', 'pricingPhases': {'pricingPhaseList': [{'formattedPrice': '0', 'priceAmountMicros': 0},"
				+ " {'formattedPrice': '4.99', 'priceAmountMicros': 4990000, 'priceCurrencyCode': 'EUR'}]}}]}]}");
		start(null);
		assertEquals(asList("onProducts(1, [gems, inapp, G, D, 0.5, 500000, EUR, pass, subs, P, D, 4.99, 4990000, EUR])"),
				call(1, 1, 0, "gems", "pass"));
	}

	@Test
	public void subscriptionsUnsupportedStillGiveOneTimeProductsAndAFailingTypeFailsOnce() throws Exception {
		data("{'subscriptions': false, 'products': [{'productId': 'coins_100', 'type': 'inapp', 'name': '100 coins',"
				+ " 'description': 'A pouch of 100 coins', 'oneTimePurchaseOfferDetails': {'formattedPrice': '€0.99',"
				+ " 'priceAmountMicros': 990000, 'priceCurrencyCode': 'EUR'}}, {'productId': 'vip', 'type': 'subs'}]}");
		start(null);
		// With subscriptions off the subs query answers -2, yet coins_100 is still listed.
		assertEquals(asList("onProducts(1, [" + COINS + "])"), call(1, 1, 0, "coins_100", "vip"));

		System.setProperty("play.data", "missing.json");
		// With an unreadable data file a7.serve answers 6, and the request ends in exactly one
		// onFailed.
		List<String> calls = call(2, 1, 0, "coins_100");
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("onFailed(2, 1, 6, stand-in data missing.json"));
	}

	@Test
	public void purchaseRunsTheFlowForSoldProductsOnly() {
		start(null);
		// a7 ends every flow with code 1 and a null list. This arrives as onPurchases with that
		// code and an empty array, not the request number.
		assertEquals(asList("onPurchases(1, User canceled the purchase., [])"), call(1, 2, 0, "coins_100", ""));
		assertEquals(asList("onFailed(2, 0, 4, Play has nothing to sell as gold)"), call(2, 2, 0, "gold", "a"));
	}

	@Test
	public void ownedAndFinishWorkOnWhatThePlayerOwns() throws Exception {
		start(null);
		a7.owned.add(new bm(new JSONObject("{\"productId\": \"no_ads\", \"purchaseToken\": \"t1\","
				+ " \"purchaseState\": 0, \"acknowledged\": false, \"obfuscatedAccountId\": \"acc\"}")));
		a7.owned.add(new bm(new JSONObject("{\"productId\": \"coins_100\", \"purchaseToken\": \"t2\", \"quantity\": 3}")));
		// Each purchase gives six fields: id, token, state (purchaseState 0 gives 1), acknowledged
		// (missing counts as 1), quantity (missing gives 1) and account id (missing gives an empty
		// string).
		assertEquals(asList("onOwned(4, [no_ads, t1, 1, 0, 1, acc, coins_100, t2, 1, 1, 3, ])"), call(4, 4, 0));
		// Value 0 acknowledges t1, which shows as 1 in the last listing.
		assertEquals(asList("onDone(5)"), call(5, 3, 0, "t1"));
		// Value 1 consumes, removing t2 from a7.owned, so the repeat fails with Play's 8.
		assertEquals(asList("onDone(6)"), call(6, 3, 1, "t2"));
		assertEquals(asList("onFailed(7, 1, 8, Item not owned.)"), call(7, 3, 1, "t2"));
		assertEquals(asList("onOwned(8, [no_ads, t1, 1, 1, 1, acc])"), call(8, 4, 0));
	}

	@Test
	public void purchaseFieldsPreferProductIdsAndReadPendingAndAcknowledged() throws Exception {
		start(null);
		EngineShadow.calls.clear();
		List<bm> purchases = new ArrayList<>();
		purchases.add(new bm(new JSONObject("{\"productIds\": [\"a\", \"b\"], \"productId\": \"c\", \"token\": \"t\","
				+ " \"purchaseToken\": \"p\", \"purchaseState\": 4}")));
		// The first of productIds beats productId c, token beats purchaseToken, and purchaseState
		// 4 gives state 2.
		PlayBridge.postPurchases(new e7(0, "ok"), purchases);
		EngineStart.quiet();
		assertEquals(asList("onPurchases(0, ok, [a, t, 2, 1, 1, ])"), EngineShadow.calls);
	}

	@Test
	public void ownedWithoutBillingFailsAndReconnects() {
		startWithoutPlayStore();
		// Without the Play Store each connect answers 3, so onReady(3) never comes.
		assertEquals(asList("onReady(2)", "onReady(2)", "onReady(2)"), EngineShadow.calls);
		EngineStart.installPlayStore(activity);
		// The owned request fails at once. A reconnect then reports onReady(3) and an owned
		// listing under request 0.
		assertEquals(asList("onFailed(1, 0, 1, Play Billing isn't connected)", "onReady(3)", "onOwned(0, [])"),
				call(1, 4, 0));
		EngineShadow.calls.clear();
		PlayBridge.foreground();
		EngineStart.quiet();
		EngineShadow.calls.sort(null);
		assertEquals(asList("onOwned(0, [])", "onReady(3)"), EngineShadow.calls);
	}

	@Test
	public void connectionFailuresAreReportedByTheRules() throws Exception {
		startWithoutPlayStore();
		set("failedConnects", 0);
		List<String> reports = new ArrayList<>();
		// Seven 2s give one report, counting 6 failures, and two 5s give one. The 3, the success 0
		// and the 12 after it give none.
		for (int code : new int[] {2, 2, 2, 2, 2, 2, 2, 5, 5, 3, 0, 12}) {
			EngineShadow.calls.clear();
			PlayBridge.onConnected(new e7(code, "down"));
			EngineShadow.calls.stream().filter(c -> c.startsWith("onFailed")).forEach(reports::add);
		}
		assertEquals(asList("onFailed(0, 1, 2, connect failed 6 times: down)", "onFailed(0, 1, 5, connect: down)"), reports);
	}

	@Test
	public void retriesWaitDoublingUpToAMinuteAndStopAfter3OrMinus2() {
		startWithoutPlayStore();
		List<Long> waits = new ArrayList<>();
		// Each failed connect schedules one reconnect, which fails with 3 and is not retried.
		// Delays double from 1000 ms, so 32000 doubles past the 60000 cap.
		for (int i = 0; i < 8; i++) {
			PlayBridge.onConnected(new e7(2, "down"));
			waits.add(runRetry());
		}
		assertEquals(asList(1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 60000L, 60000L), waits);
		PlayBridge.foreground();
		EngineStart.quiet();
		PlayBridge.onDisconnected();
		// After foreground, a disconnect waits 1000 ms again.
		assertEquals(1000L, runRetry());

		EngineShadow.calls.clear();
		PlayBridge.onConnected(new e7(-2, "down"));
		// The -2 connect gives onReady(2) and one report, and two idle minutes bring nothing more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		EngineStart.quiet();
		assertEquals(asList("onReady(2)", "onFailed(0, 1, -2, connect: down)"), EngineShadow.calls);
	}

	/** Starts on a device without the Play Store, so billing fails with 3 and is not retried. */
	private void startWithoutPlayStore() {
		shadowOf(activity.getPackageManager()).removePackage("com.android.vending");
		start(null);
	}

	/** Runs the pending reconnect, whose connect fails with 3, and returns how long it waited. */
	private static long runRetry() {
		// The next scheduled task is taken as the reconnect, and its due time minus now is its
		// delay.
		long wait = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
		EngineStart.quiet();
		return wait;
	}
}
