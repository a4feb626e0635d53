// Stand-in for Play Core's ReviewInfo type.
package unnamed;

public abstract class bn {}
