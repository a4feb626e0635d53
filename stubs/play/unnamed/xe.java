// Stand-in for Play Games' sign-in client type.
package unnamed;

public interface xe {}
