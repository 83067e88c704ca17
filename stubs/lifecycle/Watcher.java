// Stand-in for an outside library (not identified): only the members CardApplication calls.
package lifecycle;

public final class Watcher {
    public Watcher(Builder builder) {
    }

    public static final class Builder {
    }
}
