// Stand-in for Play Core's AppUpdateManager type.
package unnamed;

public interface y4 {}
