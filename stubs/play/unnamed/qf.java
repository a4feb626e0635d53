// Stand-in for Play Core's install and review exceptions.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class qf extends z1 {
	public qf(int code) {
		this(new Status(code, "Install Error(" + code + ")", null, null));
	}

	public qf(Status status) {
		super(status);
	}
}
