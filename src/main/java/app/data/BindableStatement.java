/*
 * Base class for reusable Room statements. Subclasses supply bind, and both execute methods borrow
 * the shared compiled statement, bind one entity to it, run it and hand it back.
 */
package app.data;

public abstract class BindableStatement extends androidx.room.SharedSQLiteStatement {
    public BindableStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    /**
     * release runs in finally, so the statement is returned even when bind or the insert throws.
     * The row id from executeInsert is discarded.
     */
    public final void executeInsert(Object entity) {
        androidx.sqlite.db.SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    /**
     * Same steps as executeInsert, but returns the int that executeUpdateDelete() gives.
     */
    public final int executeAndGetChanges(Object entity) {
        androidx.sqlite.db.SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public abstract void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity);
}
