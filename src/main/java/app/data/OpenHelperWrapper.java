package app.data;

import java.io.IOException;
import java.util.Objects;

/**
 * Name and write-ahead-logging calls go straight to delegate, which must be set first.
 */
public abstract class OpenHelperWrapper implements androidx.sqlite.db.SupportSQLiteOpenHelper, androidx.room.DelegatingOpenHelper {
    public androidx.sqlite.db.SupportSQLiteOpenHelper delegate;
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
    public final androidx.sqlite.db.SupportSQLiteOpenHelper getDelegate() {
        return this.delegate;
    }

    @Override
    public final androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() {
        Objects.requireNonNull(this.database);
        throw null;
    }

    @Override
    public final void close() {
        try {
            // The unreachable throw keeps the IOException catch legal, since close() as declared
            // here throws no checked exception.
            if (false) {
                throw new IOException();
            } else {
                this.database.close();
            }
        } catch (IOException e) {
            // Written as a throw so the compiler sees the branch end; rethrow itself never
            // returns.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public abstract static class ThrowingDatabase implements androidx.sqlite.db.SupportSQLiteDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }
}
