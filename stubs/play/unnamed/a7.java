// Stand-in for Play Billing's BillingClient and the Play Store billing service behind it. The
// service connects only when the Play Store (com.android.vending) is installed, answers product
// details from the products in the stand-in data file (sv.data), and answers unpaid: nobody has
// bought anything and every purchase flow ends with the player cancelling. Its work runs on one
// background thread and its answers come back as Play's do.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class a7 extends z6 {
	/** Purchases the player owns, as Play's Purchase JSON: none, as nobody has paid. */
	public static final List<bm> owned = Collections.synchronizedList(new ArrayList<>());
	private static final ExecutorService WORK = Executors.newSingleThreadExecutor();
	private static final e7 OK = new e7(0, "");

	public final Object a = new Object();
	/** 0 disconnected, 1 connecting, 2 connected. */
	public byte b;
	private final Context context;
	private final fa listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public a7(kf pending, Context context, fa listener, y6 builder) {
		this.context = context;
		this.listener = listener;
	}

	public a7(kf pending, Context context, y6 builder) {
		this(pending, context, null, builder);
	}

	/** Waits until all billing work queued so far has run. */
	public static void settle() {
		try {
			WORK.submit(() -> {}).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean E() {
		synchronized (a) {
			return b == 2;
		}
	}

	/** The result of a call made while not connected. */
	public e7 k() {
		return new e7(-1, "Service connection is disconnected.");
	}

	public void r(int reason, int operation, e7 result) {
		Log.w("BillingClient", "call " + operation + " failed (" + reason + "): " + result.a + " " + result.c);
	}

	public Handler h() {
		return handler;
	}

	public ExecutorService f() {
		return WORK;
	}

	/** Runs call on executor and onTimeout on handler unless call ends first; null when refused. */
	public static Future g(Callable call, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
		final Future future;
		try {
			future = executor.submit(call);
		} catch (RejectedExecutionException e) {
			return null;
		}
		handler.postDelayed(() -> {
			if (future.cancel(true)) onTimeout.run();
		}, timeoutMs);
		return future;
	}

	@Override
	public void e(final kf connection) {
		synchronized (a) {
			b = 1;
		}
		WORK.execute(() -> {
			e7 result = sv.playStore(context) ? OK : new e7(3, "Billing service unavailable on device.");
			synchronized (a) {
				b = (byte) (result.a == 0 ? 2 : 0);
			}
			connection.a(result);
		});
	}

	@Override
	public e7 c(Activity activity, c7 flow) {
		if (!E()) return k();
		handler.post(() -> listener.a(new e7(1, "User canceled the purchase."), null));
		return OK;
	}

	@Override
	public void d(final dm query, final sk done) {
		WORK.execute(() -> {
			ArrayList found = new ArrayList<>();
			e7 result = serve(((em) query.a.get(0)).b, products -> {
				for (Object item : query.a) {
					JSONObject product = product(products, ((em) item).a, ((em) item).b);
					if (product != null) found.add(new ol(product));
				}
			});
			done.a(result, result.a == 0 ? new fm(found) : null);
		});
	}

	@Override
	public void b(final i0 params, final BiConsumer<e7, String> done) {
		WORK.execute(() -> done.accept(finish(params.c, true), params.c));
	}

	@Override
	public void a(final i0 params, final Consumer<e7> done) {
		WORK.execute(() -> done.accept(finish(params.c, false)));
	}

	/** Consumes or acknowledges the owned purchase with token; 8 when none has it. */
	private e7 finish(String token, boolean consume) {
		if (!E()) return k();
		synchronized (owned) {
			for (bm purchase : owned) {
				if (!token.equals(purchase.c.optString("purchaseToken"))) continue;
				if (consume) owned.remove(purchase);
				else try {
					purchase.c.put("acknowledged", true);
				} catch (JSONException e) {
					return new e7(6, e.getMessage());
				}
				return OK;
			}
		}
		return new e7(8, "Item not owned.");
	}

	/** The product with id and type in products, or null. */
	static JSONObject product(JSONArray products, String id, String type) {
		for (int i = 0; i < products.length(); i++) {
			JSONObject product = products.optJSONObject(i);
			if (id.equals(product.optString("productId")) && type.equals(product.optString("type"))) return product;
		}
		return null;
	}

	/** Answers a query of type: lookup reads the products it may see. */
	e7 serve(String type, Consumer<JSONArray> lookup) {
		if (!E()) return k();
		try {
			JSONObject data = sv.data();
			if ("subs".equals(type) && !data.optBoolean("subscriptions", true)) {
				return new e7(-2, "Subscriptions are not supported on this device.");
			}
			JSONArray products = data.optJSONArray("products");
			lookup.accept(products == null ? new JSONArray() : products);
			return OK;
		} catch (RuntimeException e) {
			return new e7(6, e.getMessage());
		}
	}
}
