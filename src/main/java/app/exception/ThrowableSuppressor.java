package app.exception;

import platform.AbstractSuppressor;

public class ThrowableSuppressor extends AbstractSuppressor {
    @Override
    public final void suppress(Throwable thrown, Throwable suppressed) {
        // Throws if suppressed is null or the same object as thrown.
        thrown.addSuppressed(suppressed);
    }
}
