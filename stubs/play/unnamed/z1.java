// Stand-in for Google Play services' ApiException: a failure that carries a Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public class z1 extends Exception {
	public final Status b;

	public z1(Status status) {
		super(status.c);
		b = status;
	}
}
