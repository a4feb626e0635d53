// Stand-in for Play Core's review request: the Play Store answers with its review screen.
package unnamed;

public final class sz {
	private final p10 service;
	private final qp source;

	public sz(p10 service, qp source, qp unused) {
		this.service = service;
		this.source = source;
	}

	void a() {
		source.a.e(new au(sv.storePage(service.context), false));
	}
}
