// Stand-in for Play's Task API: a completion source.
package unnamed;

public final class qp {
	public final x40 a = new x40();
}
