package unnamed;

import com.lanvetix.engine.play.PlayBridge;

import java.util.List;

/** Listener given to billing queries; it hands each answer on to the bridge's TypeResult. */
public final class sk {
	private final TypeResult callback;

	public sk(TypeResult callback) {
		this.callback = callback;
	}

	/** Answers a purchases query. */
	public void b(e7 result, List purchases) {
		callback.onResult(result, purchases);
	}

	/** Answers a product-details query. */
	public void a(e7 result, fm details) {
		PlayBridge.onDetailsResult(callback, result, details);
	}
}
