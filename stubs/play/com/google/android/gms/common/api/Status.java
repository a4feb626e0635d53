// Stand-in for Google Play services' Status: a status code and its message.
package com.google.android.gms.common.api;

public final class Status {
	public final int b;
	public final String c;

	public Status(int code, String message, Object resolution, Object connectionResult) {
		b = code;
		c = message;
	}
}
