/*
 * Immutable bundle of settings for opening a Room database: the open-helper factory, context, file
 * name, migrations, main-thread rule, journal mode and query executor, each copied straight from
 * the constructor.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class DatabaseConfig {
    public final androidx.sqlite.db.SupportSQLiteOpenHelper.Factory factory;
    public final Context context;
    public final String name;
    public final androidx.room.RoomDatabase.MigrationContainer migrationContainer;
    /**
     * The auto-migration specs and type converters are always empty lists, and multi-instance
     * invalidation is always false. No constructor argument changes them.
     */
    public final List<androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs = Collections.emptyList();
    public final boolean allowMainThreadQueries;
    public final int journalMode;
    public final Executor queryExecutor;
    public final boolean multiInstanceInvalidation = false;
    public final List<Object> typeConverters = Collections.emptyList();

    @SuppressLint({"LambdaLast"})
    public DatabaseConfig(Context context, String name, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory factory, androidx.room.RoomDatabase.MigrationContainer migrationContainer, boolean allowMainThreadQueries, int journalMode, Executor queryExecutor, Executor executor) {
        this.factory = factory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
    }
}
