// Stand-in for Play Core's result receiver that PlayCoreDialogWrapperActivity answers with 1
// (accepted), 2 (cancelled) or 3 (could not start). Kind 2 (update) completes its task with an
// activity result: -1 OK, 0 cancelled, 1 failed; kind 1 (review) with null.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class gu extends ResultReceiver {
	private final qp source;
	private final byte kind;

	public gu(Handler handler, qp source, byte kind) {
		super(handler);
		this.source = source;
		this.kind = kind;
	}

	@Override
	protected void onReceiveResult(int code, Bundle data) {
		source.a.e(kind == 1 ? null : Integer.valueOf(code == 1 ? -1 : code == 2 ? 0 : 1));
	}
}
