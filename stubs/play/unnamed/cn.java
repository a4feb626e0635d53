// Stand-in for Play Core's ReviewManager type.
package unnamed;

public interface cn {}
