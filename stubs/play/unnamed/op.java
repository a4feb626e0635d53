// Stand-in for Play's Task API: a task whose listeners run on the main thread once it is done.
package unnamed;

import java.util.function.Consumer;

public abstract class op {
	/** Calls listener on the main thread once the task is done (posted, if it already is). */
	public abstract void a(Consumer<op> listener);

	/** The failure, or null. */
	public abstract Exception b();

	/** The result. */
	public abstract Object c();

	/** Whether the task succeeded. */
	public abstract boolean d();
}
