package app.data;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Whatever is passed in, autoMigrationSpecs and typeConverters are always empty and
 * multiInstanceInvalidation is always false. The empty lists are immutable, so adding to them
 * throws UnsupportedOperationException.
 */
public final class DatabaseConfig {
    public final f1.b_2.b_3 factory;
    public final Context context;
    public final String name;
    public final c1.l.b_2 migrationContainer;
    public final List<d1.a_2> autoMigrationSpecs = Collections.emptyList();
    public final boolean allowMainThreadQueries;
    public final int journalMode;
    public final Executor queryExecutor;
    public final boolean multiInstanceInvalidation = false;
    public final List<Object> typeConverters = Collections.emptyList();

    @SuppressLint({"LambdaLast"})
    public DatabaseConfig(Context context, String name, f1.b_2.b_3 factory, c1.l.b_2 migrationContainer, boolean allowMainThreadQueries, int journalMode, Executor queryExecutor, Executor executor) {
        this.factory = factory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
    }
}
