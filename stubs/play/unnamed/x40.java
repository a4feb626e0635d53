// Stand-in for Play's Task API: the task that holds its state; qp completes it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class x40 extends op {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final ArrayList<Consumer<op>> listeners = new ArrayList<>();
	private boolean done;
	private Object result;
	private Exception failure;

	@Override
	public synchronized void a(Consumer<op> listener) {
		if (done) MAIN.post(() -> listener.accept(this));
		else listeners.add(listener);
	}

	@Override
	public synchronized Exception b() {
		return failure;
	}

	@Override
	public synchronized Object c() {
		return result;
	}

	@Override
	public synchronized boolean d() {
		return done && failure == null;
	}

	/** Succeeds with value. */
	synchronized void e(Object value) {
		result = value;
		finish();
	}

	/** Fails with exception. */
	synchronized void f(Exception exception) {
		failure = exception;
		finish();
	}

	private void finish() {
		if (done) throw new IllegalStateException("Task is already complete");
		done = true;
		for (Consumer<op> listener : listeners) MAIN.post(() -> listener.accept(this));
		listeners.clear();
	}
}
