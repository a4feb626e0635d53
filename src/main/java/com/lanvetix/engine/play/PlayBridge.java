/*
 * Connects a native game engine to Google Play billing, Play Games, in-app updates and in-app
 * reviews, using static state and posted callbacks. Native code enters through start, call and
 * foreground, which post work to the main-thread handler MAIN. Every unit of work runs inside
 * guard, so a RuntimeException becomes an onFailed report instead of escaping. start must run
 * first: begin stores the activity and builds the billing, update, review and games clients that
 * every later op reads. Results go back through the native on* methods, keyed by the caller's
 * request number, with 0 marking reports that belong to no call.
 */
package com.lanvetix.engine.play;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ListResult;
import unnamed.TypeQuery;
import unnamed.TypeResult;
import unnamed.a7;
import unnamed.au;
import unnamed.ax;
import unnamed.b7;
import unnamed.bm;
import unnamed.bu;
import unnamed.c7;
import unnamed.cn;
import unnamed.d20;
import unnamed.dm;
import unnamed.e7;
import unnamed.em;
import unnamed.ew;
import unnamed.ex;
import unnamed.fa;
import unnamed.fm;
import unnamed.fv;
import unnamed.fx;
import unnamed.gu;
import unnamed.h9;
import unnamed.hw;
import unnamed.i0;
import unnamed.i00;
import unnamed.k5;
import unnamed.kf;
import unnamed.ll;
import unnamed.ml;
import unnamed.n3;
import unnamed.nl;
import unnamed.ny;
import unnamed.ol;
import unnamed.op;
import unnamed.ov;
import unnamed.p10;
import unnamed.p30;
import unnamed.qf;
import unnamed.qp;
import unnamed.qy;
import unnamed.r40;
import unnamed.sk;
import unnamed.sv;
import unnamed.sz;
import unnamed.ty;
import unnamed.uu;
import unnamed.x4;
import unnamed.x40;
import unnamed.xe;
import unnamed.y4;
import unnamed.y6;
import unnamed.yw;
import unnamed.z1;
import unnamed.z6;
import unnamed.zk;
import unnamed.zn;

/** Statyczny most Play do natywnego kodu. */
public final class PlayBridge {
	// opy
	private static final int PRODUCTS = 1, PURCHASE = 2, FINISH = 3, OWNED = 4,
			SIGN_IN = 5, UNLOCK = 6, PROGRESS = 7, SHOW_ACHIEVEMENTS = 8,
			SUBMIT = 9, SHOW_LEADERBOARD = 10, CHECK_UPDATE = 11, START_UPDATE = 12, REQUEST_REVIEW = 13;
	// rodzaje usług w zgłoszeniach
	private static final int LOCAL = 0, BILLING = 1, GAMES = 2, UPDATES = 3, REVIEWS = 4;
	// przyczyny niepowodzeń
	private static final int UNSUPPORTED = 0, UNAVAILABLE = 1, CANCELLED = 2, DENIED = 3, NOT_FOUND = 4, FAILED = 6;
	// gotowość — bity
	private static final int BILLING_UP = 1, GAMES_UP = 2, SIGNED_IN = 4;

	/**
	 * Name of a system setting; testLab treats the value "true" as a test lab run, and connected
	 * then suppresses its failure reports.
	 */
	private static final String TEST_LAB = "firebase.test.lab";
	/**
	 * Prefix that sdkEmulator compares against Build.PRODUCT and Build.MODEL; a match also
	 * suppresses connection-failure reports.
	 */
	private static final String SDK_EMULATOR = "sdk_gphone";

	/**
	 * First reconnect delay in milliseconds; restored after a successful connection and on every
	 * resume.
	 */
	private static final long RETRY_FIRST = 1_000L;
	/**
	 * Upper bound for the doubling delay: 1000, 2000, 4000 and so on up to 32000, after which
	 * 64000 is clamped to 60000 and stays there.
	 */
	private static final long RETRY_MAX = 60_000L;
	// tyle chwilowych błędów połączenia z rzędu, zanim zostaną zgłoszone
	private static final int REPORT_AFTER = 6;

	/**
	 * Request code passed to startActivityForResult for the achievement and leaderboard screens;
	 * no result for it is read here.
	 */
	private static final int SHOW_REQUEST = 9003;

	/**
	 * All bridge work is posted to this main-looper handler, so the static fields below are
	 * touched from one thread as long as callers use the posted entry points.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Set in begin and used to launch purchase, update, review and Play Games screens; it stays
	 * null until start has run.
	 */
	private static Activity activity;
	private static z6 billing;
	private static y4 updates;
	private static cn reviews;
	/**
	 * games becomes true only when hw.a succeeds; authenticated mirrors the last sign-in check or
	 * prompt result.
	 */
	private static boolean games, authenticated;
	// przekazany do start(); null pomija żądanie kodu dla serwera przy logowaniu
	private static String serverClientId;

	/**
	 * Delay for the next scheduled reconnect; it is doubled each time a retry is scheduled.
	 */
	private static long retryIn = RETRY_FIRST;
	/**
	 * True while a reconnect is pending on MAIN, so retry never queues a second one.
	 */
	private static boolean retrying;
	/**
	 * Consecutive failed connects since the last success; transient codes are reported only once
	 * this count reaches REPORT_AFTER.
	 */
	private static int failedConnects;
	/**
	 * Last failure code that was reported, so the same code is not sent twice in a row; success
	 * resets it to 0, so a later failure is reported again.
	 */
	private static int lastConnectCode = 0;

	/**
	 * Holds only static members; no instance is ever made.
	 */
	private PlayBridge() {}

	// ── punkt wejścia, główny wątek ──
	public static void start(final Activity activity, final String serverClientId) {
		// Posting defers setup to the main thread even when start is called from another thread; a
		// throw inside begin is reported with request 0.
		MAIN.post(() -> guard(0, () -> begin(activity, serverClientId)));
	}

	/**
	 * Ops run in the order they were posted, after any earlier start. request identifies the call
	 * in every callback, action picks the op, and args and value carry its inputs.
	 */
	public static void call(final int request, final int action, final String[] args, final long value) {
		MAIN.post(() -> guard(request, () -> run(request, action, args, value)));
	}

	/** Łączy Billing, aktualizacje, recenzje i Play Games. */
	private static void begin(Activity activity, String serverClientId) {
		// Stored first because ready, connect and checkSignIn below all read these fields.
		PlayBridge.activity = activity;
		PlayBridge.serverClientId = serverClientId;
		Context context = activity.getApplicationContext();
		d20 component;
		// Lazily creates the shared d20 held in sv.b under a lock on sv.class, so concurrent first
		// callers build it only once. The application context is preferred, and the given context
		// is used only when that is null.
		synchronized (sv.class) {
			component = sv.b;
			if (component == null) {
				Context appContext = context.getApplicationContext();
				h9 module = new h9(appContext == null ? context : appContext, '\0');
				component = sv.b = new d20(module);
			}
		}
		updates = (y4) component.b.a();
		Context appContext = context.getApplicationContext();
		reviews = new n3(new p10(appContext == null ? context : appContext));
		// Both builder fields are filled just before the null checks below, so the two fa.i error
		// paths are not reached with this code.
		y6 builder = new y6(context);
		builder.c = new fa();
		builder.b = new kf((byte) 21);
		if (builder.c != null) {
			if (builder.b != null) {
				fa listener = (fa) builder.c;
				kf pending = (kf) builder.b;
				a7 client;
				// listener is never null here, so the first branch is taken; builder.a() chooses
				// between ny and a7.
				if (listener != null) {
					client = builder.a() ? new ny(pending, context, listener, builder)
							: new a7(pending, context, listener, builder);
				} else {
					client = builder.a() ? new ny(pending, context, builder) : new a7(pending, context, builder);
				}
				billing = client;

				// A RuntimeException from hw.a leaves games false. signIn then reports
				// UNAVAILABLE, and the achievement and leaderboard ops report not signed in.
				try {
					hw.a(context);
					games = true;
				} catch (final RuntimeException exception) {
					onFailed(0, LOCAL, FAILED, "PlayGamesSdk.initialize: " + exception);
				}
				// Order matters here. ready publishes the flags known so far, connect starts the
				// billing connection whose outcome arrives through onConnected, and checkSignIn
				// updates authenticated asynchronously.
				ready();
				connect();
				checkSignIn();
				return;
			}
			fa.i("Pending purchases for one-time products must be supported.");
			return;
		}
		fa.i("Please provide a valid listener for purchases updates.");
	}

	private static void run(final int request, final int action, final String[] args, final long value) {
		// args is indexed without length checks. For example, PURCHASE with one argument throws
		// ArrayIndexOutOfBoundsException, which guard turns into FAILED for this request.
		switch (action) {
			case PRODUCTS:
				products(request, args);
				return;
			case PURCHASE:
				purchase(request, args[0], args[1]);
				return;
			case FINISH:
				finish(request, args[0], value != 0L);
				return;
			case OWNED:
				// billingReady reports UNAVAILABLE itself, so the false branch needs no further
				// report.
				if (billingReady(request)) {
					queryOwned(request);
				}
				break;
			case SIGN_IN:
				signIn(request, value != 0L);
				return;
			case UNLOCK:
				unlock(request, args[0]);
				return;
			case PROGRESS:
				// value is a long, and anything above Integer.MAX_VALUE is clamped; for example,
				// 5000000000 becomes 2147483647.
				progress(request, args[0], (int) Math.min(value, Integer.MAX_VALUE));
				return;
			case SHOW_ACHIEVEMENTS:
				if (signedIn(request)) {
					// Each games op checks hw.c before calling hw.b(). When it is false, fa.m is
					// called with the message, and nothing here calls onDone or onFailed for the
					// request.
					if (hw.c) {
						show(request, new fv(ov.a(hw.b()), (byte) 0).b(zn.d));
						return;
					}
					fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
					return;
				}
				break;
			case SUBMIT:
				submit(request, args[0], value);
				return;
			case SHOW_LEADERBOARD:
				if (signedIn(request)) {
					if (hw.c) {
						fv client = new fv(ov.a(hw.b()), (byte) 0);
						op shown;
						// With no argument the zn.g query is shown; otherwise args[0] is wrapped
						// in an i0 for that one id.
						if (args.length == 0) {
							shown = client.b(zn.g);
						} else {
							shown = client.b(new i0(args[0], (byte) 8, false));
						}
						show(request, shown);
						return;
					}
					fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
					return;
				}
				break;
			case CHECK_UPDATE:
				checkUpdate(request);
				return;
			case START_UPDATE:
				startUpdate(request);
				return;
			case REQUEST_REVIEW:
				review(request);
				return;
			default:
				// Unknown action numbers get UNSUPPORTED with kind LOCAL rather than being dropped
				// silently.
				onFailed(request, LOCAL, UNSUPPORTED, "PlayBridge has no op " + action);
				return;
		}
	}

	/** Każdy wyjątek z ciała trafia do natywnego kodu jako FAILED. */
	private static void guard(final int request, final Runnable body) {
		// Only RuntimeException is caught; an Error still propagates out of the posted runnable.
		try {
			body.run();
		} catch (RuntimeException e) {
			onFailed(request, LOCAL, FAILED, e.toString());
		}
	}

	/** Zgłasza UNAVAILABLE i ponawia połączenie, gdy Billing nie jest gotowy. */
	private static boolean billingReady(final int request) {
		// Reports the failure for the given request, then starts a reconnect unless begin never
		// built the billing client.
		if (billing != null && ((a7) billing).E()) return true;
		onFailed(request, LOCAL, UNAVAILABLE, "Play Billing isn't connected");
		if (billing != null) connect();
		return false;
	}

	/** Chwilowe błędy usługi: -1, 2, 12 i 6. */
	private static boolean blip(final int code) {
		// Only these four codes count as transient for connected's reporting threshold; every
		// other nonzero code except 3 is reported on its first occurrence.
		return code == -1
				|| code == 2
				|| code == 12
				|| code == 6;
	}

	private static boolean testLab() {
		// Reads activity, so it must only run after begin has set it.
		return "true".equals(Settings.System.getString(activity.getContentResolver(), TEST_LAB));
	}

	private static boolean sdkEmulator() {
		// For example, a PRODUCT of "sdk_gphone64_arm64" matches, while names without that prefix
		// do not.
		return Build.PRODUCT.startsWith(SDK_EMULATOR) || Build.MODEL.startsWith(SDK_EMULATOR);
	}

	// ── billing ──
	private static void connect() {
		// Returns at once when E() is true; otherwise the state byte is read under the lock on
		// client.a.
		if (((a7) billing).E()) return;
		a7 client = (a7) billing;
		byte state;
		synchronized (client.a) {
			state = client.b;
		}
		// 1: połączenie już trwa
		if (state != 1) billing.e(new kf((byte) 22));
	}

	private static void connected(final e7 result) {
		// Called for every connection outcome. ready runs first, so native code sees the billing
		// bit change before any purchase list or failure arrives.
		final int code = result.a;
		ready();
		// Success resets the backoff and the failure count, then refreshes owned purchases under
		// request 0.
		if (code == 0) {
			retryIn = RETRY_FIRST;
			failedConnects = 0;
			lastConnectCode = code;
			queryOwned(0);
			return;
		}
		// Chwilowe błędy są zgłaszane dopiero po REPORT_AFTER próbach; kod 3 nie jest zgłaszany.
		failedConnects++;
		final boolean service = blip(code);
		final boolean startup = code == 3;
		// Worked example: code 2 fails five times without a report. On the sixth failure
		// failedConnects is 6, and if lastConnectCode is not 2 and neither a test lab nor an
		// emulator is detected, it is reported as "connect failed 6 times: ...". The code is then
		// remembered, so a seventh failure with 2 stays silent.
		if (code != lastConnectCode && !startup && (!service || failedConnects >= REPORT_AFTER)
				&& !testLab() && !sdkEmulator()) {
			lastConnectCode = code;
			onFailed(0, BILLING, code, (service ? "connect failed " + failedConnects + " times: " : "connect: ") + result.c);
		}
		// Codes 3 and -2 end the retry loop; after them only resume or billingReady start a new
		// connect.
		if (code != 3 && code != -2) retry();
	}

	private static void disconnected() {
		// Publishes the dropped billing bit and schedules a reconnect using the current backoff
		// delay.
		ready();
		retry();
	}

	/** Backoff od 1 do 60 s; naraz czeka tylko jedno ponowienie. */
	private static void retry() {
		// Example: starting at 1000, the first retry waits 1 s and leaves retryIn at 2000, the
		// next waits 2 s, and so on up to the 60 s cap.
		if (retrying) return;
		retrying = true;
		MAIN.postDelayed(() -> guard(0, PlayBridge::retryOnMain), retryIn);
		retryIn = Math.min(retryIn << 1, RETRY_MAX);
	}

	private static void retryOnMain() {
		// Cleared before connecting so that a failure from this attempt can schedule the next
		// retry.
		retrying = false;
		connect();
	}

	// ── kwerendy ──
	/** Zakupy obu typów: inapp i subs. */
	private static void queryOwned(final int request) {
		// Queries inapp and subs, merges both lists, and flattens the result into six fields per
		// purchase for onOwned.
		bothTypes(request, PlayBridge::queryOwnedType, found -> onOwned(request, purchaseFields(found)));
	}

	private static void queryOwnedType(final String type, final TypeResult callback) {
		// bothTypes only passes "inapp" or "subs", so the null branch is not reached from here.
		if (type != null) {
			sk listener = new sk(callback);
			a7 impl = (a7) billing;
			// When a7.g returns null, the listener is answered immediately with impl.k()'s result
			// and ex.f, so the callback still gets a result.
			if (a7.g(new uu(impl, listener, type), 30000L, new qy(impl, listener, (byte) 10), impl.h(), impl.f()) == null) {
				e7 result = impl.k();
				impl.r(25, 9, result);
				listener.b(result, ex.f);
			}
			return;
		}
		fa.i("Product type must be set");
	}

	private static void purchase(final int request, final String id, final String account) {
		// Looks up the single product first; the billing flow starts only from the details
		// callback.
		if (!billingReady(request)) return;
		details(request, new String[] { id }, found -> purchaseDetails(request, id, account, found));
	}

	private static void purchaseDetails(final int request, final String id, String account, final List found) {
		// An empty details list, or a product with no usable offer, yields null, which is reported
		// as NOT_FOUND.
		final ol product = found.isEmpty() ? null : (ol) found.get(0);
		final String token = product == null ? null : offerToken(product);
		if (token == null) {
			onFailed(request, LOCAL, NOT_FOUND, "Play has nothing to sell as " + id);
			return;
		}
		n3 params = new n3((byte) 5);
		params.c = product;
		// The default offer's token from product.a() is used first. A non-empty token from
		// offerToken then replaces it, while an empty token keeps the default.
		if (product.a() != null) {
			String defaultToken = product.a().d;
			if (defaultToken != null) {
				params.d = defaultToken;
			}
		}
		if (!token.isEmpty()) {
			if (TextUtils.isEmpty(token)) {
				fa.i("offerToken can not be empty");
				return;
			}
			params.d = token;
		}
		if (params.c != null) {
			ArrayList all = new ArrayList<>(Collections.singletonList(new b7(params)));
			// An empty account string is passed on as null.
			if (account.isEmpty()) {
				account = null;
			}
			// Every params entry is checked for null before the flow object is built.
			if (!all.isEmpty()) {
				for (int i = 0; i < all.size(); i++) {
					if (all.get(i) == null) {
						fa.i("ProductDetailsParams cannot be null.");
						return;
					}
				}
				c7 flow = new c7();
				// flow.a is true when the product's JSON holds a non-empty packageName.
				flow.a = !((b7) all.get(0)).a.b.optString("packageName").isEmpty();
				flow.b = account;
				flow.c = new kf((byte) 9);
				flow.e = new ArrayList<>();
				flow.d = yw.j(all);
				// A nonzero code from starting the flow is reported at once. A successful start
				// reports nothing here, because purchases arrive later through postPurchases.
				e7 result = billing.c(activity, flow);
				int code = result.a;
				if (code != 0) {
					onFailed(request, BILLING, code, result.c);
				}
				return;
			}
			fa.i("Details of the products must be provided.");
			return;
		}
		fa.l("ProductDetails is required for constructing ProductDetailsParams.");
	}

	private static void products(final int request, final String[] ids) {
		if (!billingReady(request)) return;
		// Products come out as seven fields each in onProducts.
		details(request, ids, found -> onProducts(request, productFields(found)));
	}

	private static void details(final int request, final String[] ids, final ListResult result) {
		// An empty id list gives an empty result at once, without touching billing.
		if (ids.length == 0) {
			result.onList(new ArrayList<>());
			return;
		}

		// The id list is requested once per type, so one call makes two detail queries.
		bothTypes(request, (type, found) -> requestDetails(ids, type, found), result);
	}

	private static void requestDetails(final String[] ids, final String type, final TypeResult callback) {
		ArrayList list = new ArrayList<>();
		int next = 0;
		int index = 0;
		// Every id gets the same type, so the single-type check below passes for ids from details.
		// The first_party, null-id and null-type branches end the query without invoking the
		// callback here.
		while (index < ids.length) {
			n3 product = new n3((byte) 15);
			product.c = ids[index];
			product.d = type;
			if (!"first_party".equals(type)) {
				if (product.c != null) {
					if (type != null) {
						list.add(new em(product));
						index++;
						continue;
					}
					fa.i("Product type must be provided.");
					return;
				}
				fa.i("Product id must be provided.");
				return;
			}
			fa.i("Serialized doc id must be provided for first party products.");
			return;
		}
		dm params = new dm();
		if (!list.isEmpty()) {
			HashSet set = new HashSet<>();
			// Collects the distinct types other than play_pass_subs; more than one distinct type
			// rejects the list.
			while (next < list.size()) {
				em item = (em) list.get(next);
				next++;
				if (!"play_pass_subs".equals(item.b)) {
					set.add(item.b);
				}
			}
			if (set.size() <= 1) {
				if ((params.a = yw.j(list)) != null) {
					billing.d(params, new sk(callback));
					return;
				}
				fa.i("Product list must be set to a non empty list.");
				return;
			}
			fa.i("All products should be of the same product type.");
			return;
		}
		fa.i("Product list cannot be empty.");
	}

	private static <T> void bothTypes(final int request, final TypeQuery query,
			final ListResult result) {
		// all, failed and left are one-element holders shared by the two callbacks. They are only
		// touched on MAIN, because each result is posted there first.
		final ArrayList<T> all = new ArrayList<>();
		final boolean[] failed = {false};
		final int[] left = {2};
		for (final String type : new String[] { "inapp", "subs" }) {
			// Results may return in either order; each is handled by bothTypesResult on the main
			// thread.
			query.query(type, (billingResult, found) -> MAIN.post(
					() -> guard(request, () -> bothTypesResult(request, failed, type, all, left, result,
							billingResult, found))));
		}
	}

	private static void bothTypesResult(final int request, final boolean[] failed,
			final String type, final List all, final int[] left,
			final ListResult result, final e7 billingResult, final List found) {
		// Once one type has failed, the other type's result is dropped, so the request gets a
		// single onFailed and never a list.
		if (failed[0]) return;
		final int code = billingResult.a;
		// -2 dla subs: abonamenty niewspierane; zostają same inapp.
		final boolean noSubs = code == -2
				&& type.equals("subs");
		// Example: inapp returns 0 with 3 purchases and subs returns -2. The subs result is not
		// treated as a failure, left drops from 2 to 1 to 0, and result receives the 3 inapp
		// items.
		if (code != 0 && !noSubs) {
			failed[0] = true;
			onFailed(request, BILLING, code, billingResult.c);
			return;
		}
		// found may be null, for instance on the -2 subs path; nothing is added then.
		if (found != null) all.addAll(found);
		if (--left[0] == 0) result.onList(all);
	}

	// ── zakup ──
	private static void finish(final int request, final String key, final boolean sub) {
		// sub selects the i0 built with byte 2 and billing.b; otherwise the byte 1 variant goes
		// through billing.a. Both report through finished.
		if (!billingReady(request)) return;
		if (sub) {
			if (key == null) {
				fa.i("Purchase token must be set");
				return;
			}
			i0 params = new i0((byte) 2);
			params.c = key;
			// The callback thread is not assumed; the result is posted to MAIN before it is
			// handled.
			billing.b(params, (result, token) -> MAIN.post(
					() -> guard(request, () -> finished(request, result))));
			return;
		}
		if (key == null) {
			fa.i("Purchase token must be set");
			return;
		}

		i0 params = new i0((byte) 1);
		params.c = key;
		billing.a(params, result -> MAIN.post(
				() -> guard(request, () -> finished(request, result))));
	}

	private static void finished(final int request, final e7 result) {
		final int code = result.a;
		// Only code 0 counts as done; any other code is passed on as the reason with kind BILLING.
		if (code == 0) {
			onDone(request);
			return;
		}
		onFailed(request, BILLING, code, result.c);
	}

	// ── Play Games ──
	private static void show(final int request, final op result) {
		// The listener wraps showResult in guard, so a throw there is reported for this request.
		result.a(task -> guard(request, () -> showResult(request, task)));
	}

	private static void showResult(final int request, final op result) {
		if (!result.d()) {
			failed(request, GAMES, result.b());
			return;
		}

		// onDone is sent straight after the launch; closing the screen later produces no further
		// callback here.
		activity.startActivityForResult((Intent) result.c(), SHOW_REQUEST);
		onDone(request);
	}

	private static void checkSignIn() {
		// Skipped entirely when games failed to initialize, so authenticated stays false.
		if (!games) return;
		ew client = (ew) sv.u().c;
		ew.e(client.a, client.d.get()).a(result -> guard(0, () -> onSignInChecked(result)));
	}

	private static void onSignInChecked(final op result) {
		// Counts as not signed in when the task fails or its k5 result is false; ready then
		// republishes the SIGNED_IN bit.
		authenticated = result.d() && ((k5) result.c()).a;
		ready();
	}

	private static void signIn(final int request, final boolean interactive) {
		// Without a games client, no check or prompt is attempted.
		if (!games) {
			onFailed(request, LOCAL, UNAVAILABLE, "Play Games didn't initialize");
			return;
		}

		final n3 manager = sv.u();
		ew client = (ew) manager.c;
		ew.e(client.a, client.d.get()).a(result -> guard(request,
				() -> signInChecked(result, interactive, request, manager)));
	}

	private static void signInChecked(final op result, final boolean interactive, final int request,
			final xe manager) {
		final boolean ok = result.d() && ((k5) result.c()).a;
		// Only an interactive request after a failed check shows the prompt; a non-interactive one
		// reports the check result directly.
		if (!ok && interactive) {
			ew client = (ew) ((n3) manager).c;
			ew.d(new fv(client, (byte) 2)).a(prompt -> guard(request, () -> signInPrompted(prompt, request)));
			return;
		}

		// showedRequest is false here, so a failed silent check is reported as UNAVAILABLE.
		signInResult(request, ok, false);
	}

	private static void signInPrompted(final op result, final int request) {
		if (result.d()) {
			// A completed prompt passes showedRequest true, so a declined prompt becomes
			// CANCELLED.
			signInResult(request, ((k5) result.c()).a, true);
			return;
		}
		failed(request, GAMES, result.b());
	}

	private static void signInResult(final int request, final boolean ok,
			final boolean showedRequest) {
		// The flag and the ready update come before the outcome is reported, so the bit mask
		// reflects this attempt even when it failed.
		authenticated = ok;
		ready();
		if (!ok) {
			onFailed(request, LOCAL, showedRequest ? CANCELLED : UNAVAILABLE,
					"not signed in to Play Games");
			return;
		}

		if (hw.c) {
			new fv(ov.a(hw.b()), (byte) 0).b(zn.h)
					.a(result -> guard(request, () -> playerLoaded(result, request)));
			return;
		}
		fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
	}

	private static void playerLoaded(final op result, final int request) {
		if (!result.d()) {
			failed(request, GAMES, result.b());
			return;
		}
		final zk player = (zk) result.c();
		// Without a server client id, the player id and name are sent with a null auth code.
		// Otherwise a second request asks for the code using that id.
		if (serverClientId == null) {
			onIdentity(request, player.t(), player.q(), null);
			return;
		}

		final n3 manager = sv.u();
		i0 parameters = new i0(serverClientId, (byte) 7, false);
		((fv) manager.d).b(parameters).a(code -> guard(request, () -> signInIdentityToken(code, request, player)));
	}

	private static void signInIdentityToken(final op result, final int request, final zk player) {
		if (result.d()) {
			// The string result is forwarded as the server auth code, together with player.t() and
			// player.q().
			onIdentity(request, player.t(), player.q(), (String) result.c());
			return;
		}
		failed(request, GAMES, result.b());
	}

	private static void progress(final int request, final String id, final int percent) {
		if (!signedIn(request)) return;
		// Zero or negative percentages are reported as done without calling Play Games.
		if (percent <= 0) {
			onDone(request);
			return;
		}

		if (hw.c) {
			fv client = new fv(ov.a(hw.b()), (byte) 0);
			fx achievements = new fx(client);
			// The first call goes through client. If its task fails, reportProgress sends the same
			// ax again through achievements before the failure is reported.
			done(request, client.b(new ax(percent, id)), () -> reportProgress(achievements, id, percent));
			return;
		}
		fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
	}

	private static void submit(final int request, final String id, final long score) {
		if (!signedIn(request)) return;
		if (hw.c) {
			fv client = new fv(ov.a(hw.b()), (byte) 0);
			fx leaderboards = new fx(client);
			// Follows the same pattern as progress: on failure, the score is sent once more
			// through the a of leaderboards before onFailed.
			done(request, client.b(new ty(id, score)), () -> reportScore(leaderboards, id, score));
			return;
		}
		fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
	}

	private static void unlock(final int request, final String id) {
		if (!signedIn(request)) return;
		if (hw.c) {
			fv client = new fv(ov.a(hw.b()), (byte) 0);
			fx achievements = new fx(client);
			// Follows the same pattern for unlocking: the i0 built with byte 4 is sent again
			// through the a of achievements when the first task fails.
			done(request, client.b(new i0(id, (byte) 4, false)), () -> reportUnlock(achievements, id));
			return;
		}
		fa.m("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.");
	}

	/** Zgłasza wynik zadania Play Games; przy błędzie najpierw uruchamia fix. */
	private static void done(final int request, final op result, final Runnable fix) {
		result.a(done -> guard(request, () -> doneResult(request, done, fix)));
	}

	private static void doneResult(final int request, final op done,
			final Runnable fix) {
		if (done.d()) {
			onDone(request);
		} else {
			// The outcome of the second send is not observed; only the first task decides between
			// onDone and onFailed.
			fix.run();
			failed(request, GAMES, done.b());
		}
	}

	private static boolean signedIn(final int request) {
		// Both flags are required; authenticated is set only by the sign-in check, the prompt or
		// signInResult.
		if (games && authenticated) return true;
		onFailed(request, LOCAL, UNAVAILABLE, "not signed in to Play Games");
		return false;
	}

	private static void reportProgress(final fx achievements, final String id, final int percent) {
		// The returned task is ignored, so nothing reports the outcome of this send.
		achievements.a.b(new ax(percent, id));
	}

	private static void reportScore(final fx leaderboards, final String id, final long score) {
		leaderboards.a.b(new ty(id, score));
	}

	private static void reportUnlock(final fx achievements, final String id) {
		achievements.a.b(new i0(id, (byte) 4, false));
	}

	// ── wyniki dla natywnego kodu ──
	/** Spłaszcza zakupy do sześciu pól na zakup. */
	private static String[] purchaseFields(final List<bm> all) {
		final ArrayList<String> fields = new ArrayList<>();
		// A null list yields an empty array; otherwise the array always has six entries per
		// purchase.
		if (all == null) return new String[0];
		for (final bm purchase : all) {
			final JSONObject value = purchase.c;
			final ArrayList<String> ids = new ArrayList<>();
			// productIds takes precedence over productId; if neither exists, the first field is an
			// empty string.
			if (value.has("productIds")) {
				final JSONArray productIds = value.optJSONArray("productIds");
				if (productIds != null) {
					for (int i = 0; i < productIds.length(); i++) {
						ids.add(productIds.optString(i));
					}
				}
			} else if (value.has("productId")) {
				ids.add(value.optString("productId"));
			}
			final String accountId = value.optString("obfuscatedAccountId");
			final String profileId = value.optString("obfuscatedProfileId");
			final i0 otherIds = accountId == null && profileId == null ? null : new i0(accountId, (byte) 0, false);
			// The fields are, in order: first product id, token (falling back to purchaseToken),
			// state, acknowledged flag, quantity and otherIds.c. Example: purchaseState 4 gives
			// "2", and any other value, including a missing one that defaults to 1, gives "1". A
			// missing acknowledged counts as "1".
			Collections.addAll(fields,
					ids.isEmpty() ? "" : ids.get(0),
					value.optString("token", value.optString("purchaseToken")),
					Integer.toString(value.optInt("purchaseState", 1) != 4 ? 1 : 2),
					value.optBoolean("acknowledged", true) ? "1" : "0",
					Integer.toString(value.optInt("quantity", 1)),
					otherIds == null ? null : otherIds.c);
		}

		return fields.toArray(new String[0]);
	}

	private static String[] productFields(final List<ol> products) {
		final ArrayList<String> fields = new ArrayList<>();
		for (final ol product : products) {
			// Subscriptions with no offer or no phases are skipped, so the output can list fewer
			// products than were requested.
			if ("subs".equals(product.d)) {
				final nl subscriptionOffer = subscriptionOffer(product);
				final ArrayList phases = subscriptionOffer == null
						? null
						: subscriptionOffer.b.b;
				if (phases == null || phases.isEmpty()) {
					continue;
				}

				// Price fields come from the last phase of the chosen offer, not from the cheapest
				// phase that chose it. Example: offer A has phases 0 and 4990000, and offer B has
				// 3990000. A wins on its 0 phase, and the reported price is 4990000.
				final ml price = (ml) phases.get(phases.size() - 1);
				Collections.addAll(fields,
						product.c, product.d, product.f, product.g, price.a,
						Long.toString(price.b), price.c);
				continue;
			}

			// One-time products without any offer are skipped too; each kept product adds seven
			// fields.
			final ll price = oneTimeOffer(product);
			if (price == null) {
				continue;
			}

			Collections.addAll(fields,
					product.c, product.d, product.f, product.g, price.a,
					Long.toString(price.b), price.c);
		}

		return fields.toArray(new String[0]);
	}

	/** Najtańsza oferta jednorazowa, zaczynając od domyślnej. */
	private static ll oneTimeOffer(final ol product) {
		// Starts from the default offer, and a listed offer replaces it only when its b is
		// strictly lower, so ties keep the earlier one. If product.a() is null, the first listed
		// offer is taken.
		ll price = product.a();
		final ArrayList offers = product.k;
		if (offers != null) {
			for (final Object item : offers) {
				final ll offer = (ll) item;
				if (price == null || offer.b < price.b) {
					price = offer;
				}
			}
		}

		return price;
	}

	/** Oferta abonamentu z najtańszą fazą cenową. */
	private static nl subscriptionOffer(final ol product) {
		final ArrayList offers = product.j;
		if (offers == null) return null;
		nl best = null;
		// Ties keep the first offer found; with no phases anywhere, the result is null.
		long bestPrice = Long.MAX_VALUE;
		for (final Object item : offers) {
			final nl offer = (nl) item;
			for (final Object phase : offer.b.b) {
				final ml price = (ml) phase;
				if (price.b < bestPrice) {
					bestPrice = price.b;
					best = offer;
				}
			}
		}

		return best;
	}

	private static String offerToken(final ol product) {
		// null means nothing to sell. For one-time products, a present offer with a null token
		// becomes "", which purchaseDetails treats as keeping the default token.
		if ("subs".equals(product.d)) {
			final nl offer = subscriptionOffer(product);
			return offer == null ? null : offer.a;
		}

		final ll offer = oneTimeOffer(product);
		if (offer == null) return null;
		return offer.d == null ? "" : offer.d;
	}

	private static void failed(final int request, final int kind, final Exception e) {
		// z1 exceptions keep the caller's kind and use their own code as the reason. Anything else
		// becomes kind LOCAL with FAILED, and a null exception is reported as "cancelled".
		if (e instanceof z1) {
			final z1 exception = (z1) e;
			onFailed(request, kind, exception.b.b, String.valueOf(exception.getMessage()));
		} else {
			onFailed(request, LOCAL, FAILED, e == null ? "cancelled" : e.toString());
		}
	}

	private static void ready() {
		// Example: billing ready, games initialized and signed in gives 1|2|4 = 7. Games
		// initialized but billing down and not signed in gives 2.
		onReady((billing != null && ((a7) billing).E() ? BILLING_UP : 0)
				| (games ? GAMES_UP : 0) | (authenticated ? SIGNED_IN : 0));
	}

	// ── aktualizacja ──
	private static void checkUpdate(final int request) {
		((i00) updates).a().a(result -> guard(request, () -> checkUpdateResult(request, result)));
	}

	private static void checkUpdateResult(final int request, final op result) {
		if (!result.d()) {
			failed(request, UPDATES, result.b());
			return;
		}

		x4 info = (x4) result.c();
		// A missing staleness (info.b null) is sent as -1; info.a, whether info.d is present, and
		// info.c make up the rest of the call.
		Integer staleDays = info.b;
		onUpdate(request, info.a, info.d != null, staleDays == null ? -1 : staleDays.intValue(), info.c);
	}

	private static void startUpdate(final int request) {
		((i00) updates).a().a(result -> guard(request, () -> startUpdateFlow(result, request)));
	}

	private static void startUpdateFlow(final op result, final int request) {
		if (!result.d()) {
			failed(request, UPDATES, result.b());
			return;
		}
		final x4 info = (x4) result.c();
		final int availability = info.a;
		final PendingIntent pending = info.d;
		// 2: aktualizacja dostępna, 3: aktualizacja już trwa
		if (availability != 3) {
			if (availability != 2) {
				onFailed(request, LOCAL, UNAVAILABLE, "Play has no update");
				return;
			}
			if (pending == null) {
				onFailed(request, LOCAL, DENIED, "Play won't run an immediate update now");
				return;
			}
		}
		x40 launched;
		// The wrapper activity is launched at most once per x4, marked through info.e. A missing
		// activity, a reused info or a null pending intent each take a task from sv.p instead of
		// launching, and that task is still handled by startUpdateResult.
		if (activity != null && !info.e) {
			if (pending != null) {
				info.e = true;
				Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
				intent.putExtra("confirmation_intent", pending);
				qp source = new qp();
				intent.putExtra("result_receiver", new gu(((i00) updates).c, source, (byte) 2));
				activity.startActivity(intent);
				launched = source.a;
			} else {
				launched = sv.p(new qf(-6));
			}
		} else {
			launched = sv.p(new qf(-4));
		}
		launched.a(applied -> guard(request, () -> startUpdateResult(applied, request)));
	}

	private static void startUpdateResult(final op applied, final int request) {
		if (!applied.d()) {
			failed(request, UPDATES, applied.b());
			return;
		}
		if (((Integer) applied.c()).intValue() == Activity.RESULT_OK) {
			onDone(request);
			return;
		}
		if (((Integer) applied.c()).intValue() == Activity.RESULT_CANCELED) {
			onFailed(request, LOCAL, CANCELLED, "the player closed the update");
			return;
		}
		// Any other result value is reported as FAILED, with the value in the message.
		onFailed(request, LOCAL, FAILED, "the update failed: " + applied.c());
	}

	// ── ocena ──
	private static void review(final int request) {
		// Reaches into the review client to log and issue the request directly.
		p10 service = (p10) ((n3) reviews).c;
		i0 log = p10.c;
		log.c("requestInAppReview (%s)", new Object[] { service.b });
		r40 connection = service.a;
		x40 requested;
		// With no connection, a Status with code -1 and a formatted message is built and handed to
		// sv.p instead of sending a request.
		if (connection == null) {
			if (Log.isLoggable("PlayCore", Log.ERROR)) {
				Log.e("PlayCore", i0.f(log.c, "Play Store app is either not installed or not the official version",
						new Object[0]));
			}
			Integer code = -1;
			HashMap messages = bu.a;
			String message = String.format(Locale.getDefault(), "Review Error(%d): %s", code,
					!messages.containsKey(code) ? ""
					: messages.get(code)
					+ " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
					+ bu.b.get(code) + ")");
			Status status = new Status(code, message, null, null);
			requested = sv.p(new qf(status));
		} else {
			qp source = new qp();
			sz task = new sz(service, source, source);
			p30 call = new p30(connection, source, source, task);
			// The request runs on the connection's handler and completes source's task, whose
			// listener is attached below.
			connection.a().post(call);
			requested = source.a;
		}
		requested.a(result -> guard(request, () -> reviewInfo(result, request)));
	}

	private static void reviewInfo(final op result, final int request) {
		if (!result.d()) {
			failed(request, REVIEWS, result.b());
			return;
		}

		final n3 manager = (n3) reviews;
		final au info = (au) result.c();
		final x40 launched;
		// When au.c is true, no screen is launched and sv.q(null) supplies the task, which
		// reviewLaunch still handles.
		if (info.c) {
			launched = sv.q(null);
		} else {
			final Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
			intent.putExtra("confirmation_intent", info.b);
			// Passes the activity's current system UI visibility flags along with the confirmation
			// intent.
			intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
			final qp source = new qp();
			intent.putExtra("result_receiver", new gu((Handler) manager.d, source, (byte) 1));
			activity.startActivity(intent);
			launched = source.a;
		}

		launched.a(done -> guard(request, () -> reviewLaunch(done, request)));
	}

	private static void reviewLaunch(final op done, final int request) {
		if (!done.d()) {
			failed(request, REVIEWS, done.b());
		} else {
			// Reported as done whenever the launch task succeeds.
			onDone(request);
		}
	}

	// ── cykl życia ──
	private static void resume() {
		// Does nothing before begin has built the billing client.
		if (billing == null) return;
		// Resets the backoff so the next scheduled reconnect waits 1 s again; a retry already
		// pending still fires on its old schedule.
		retryIn = RETRY_FIRST;
		// A ready client refreshes owned purchases under request 0; otherwise a reconnect is
		// started.
		if (((a7) billing).E()) queryOwned(0);
		else connect();
		checkSignIn();
	}

	public static void foreground() {
		// Posted like the other entry points, so it runs after any op queued earlier.
		MAIN.post(() -> guard(0, PlayBridge::resume));
	}

	public static Handler mainHandler() {
		// Exposes MAIN so other code can post to the same thread that holds the bridge state.
		return MAIN;
	}

	public static void guardGlobal(final Runnable body) {
		// Runs body immediately on the calling thread and reports a RuntimeException with request
		// 0.
		guard(0, body);
	}

	public static void onConnected(final e7 result) {
		// Runs connected on the calling thread, without posting to MAIN.
		connected(result);
	}

	public static void onDisconnected() {
		// Also runs on the calling thread; retry itself posts the reconnect to MAIN.
		disconnected();
	}

	public static void postPurchases(final e7 result, final List purchases) {
		// Purchases are flattened and delivered on MAIN without a request number; the billing code
		// and message are passed on unchanged.
		MAIN.post(() -> guard(0, () -> onPurchases(result.a, result.c, purchaseFields(purchases))));
	}

	public static void onDetailsResult(final TypeResult callback, final e7 result, final fm details) {
		// A null details object becomes a null list, which bothTypesResult skips when adding.
		callback.onResult(result, details == null ? null : details.a);
	}

	/**
	 * request matches the number given to call, or is 0 for reports that no call owns.
	 */
	public static native void onDone(int request);

	/**
	 * kind is LOCAL, BILLING, GAMES, UPDATES or REVIEWS. When kind is LOCAL, reason is one of the
	 * local failure constants; otherwise it is the service's own code.
	 */
	public static native void onFailed(int request, int kind, int reason, String message);

	public static native void onIdentity(int request, String playerId, String displayName, String serverAuthCode);

	/**
	 * fields holds six strings per purchase, as built by purchaseFields.
	 */
	public static native void onOwned(int request, String[] fields);

	/**
	 * fields holds seven strings per product, as built by productFields.
	 */
	public static native void onProducts(int request, String[] fields);

	public static native void onPurchases(int code, String message, String[] fields);

	/**
	 * flags is the BILLING_UP, GAMES_UP and SIGNED_IN mask built by ready.
	 */
	public static native void onReady(int flags);

	public static native void onUpdate(int request, int availability, boolean immediate, int staleDays, int priority);
}
