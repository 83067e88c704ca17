/*
 * Wraps another f1.b_2 and forwards getDatabaseName, setWriteAheadLoggingEnabled and getDelegate
 * to it, while close goes to the separate database field.
 */
package app.data;

import java.io.IOException;
import java.util.Objects;

public final class OpenHelperWrapper implements f1.b_2, AutoCloseableHelper {
    /**
     * Must be assigned before any forwarding method runs; no code in this class assigns it.
     */
    public f1.b_2 delegate;
    public ThrowingDatabase database;

    @Override
    public final String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public final f1.b_2 getDelegate() {
        return this.delegate;
    }

    @Override
    public final f1.a_2 y() {
        Objects.requireNonNull(this.database);
        throw null;
    }

    @Override
    public final void close() {
        try {
            if (false) {
                throw new IOException();
            } else {
                this.database.close();
            }
        } catch (IOException e) {
            // The checked IOException is rethrown unchanged through rethrow, so close does not
            // have to declare it.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ThrowingDatabase implements f1.a_2 {
        @Override
        public final void close() {
            throw null;
        }
    }
}
