package app.data;

/**
 * Carries a single database callback field and adds no methods.
 */
public abstract class DatabaseSession implements androidx.sqlite.db.SupportSQLiteStatement {
    public androidx.room.RoomDatabase.QueryCallback database;
}
