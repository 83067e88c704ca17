package app.data;

/**
 * Supplies the callback that TaskRunner and InitRunner kinds 0 and 1 invoke, so it must be set
 * before they run.
 */
public abstract class DatabaseHolder implements androidx.sqlite.db.SupportSQLiteDatabase {
    public androidx.room.RoomDatabase.QueryCallback database;
}
