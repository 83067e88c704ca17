/*
 * Gives Kotlin's platform hook for suppressed exceptions the JVM's own Throwable.addSuppressed.
 */
package app.exception;

import kotlin.internal.PlatformImplementations;

public class ThrowableSuppressor extends PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable thrown, Throwable suppressed) {
        thrown.addSuppressed(suppressed);
    }
}
