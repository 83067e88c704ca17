package app.data;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Kinds 0 and 1 run identical steps on a DatabaseHolder, a query and a StatementBinder. Any other
 * kind loads emoji metadata, so the argument types differ by kind.
 */
public final class InitRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public InitRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DatabaseHolder holder = (DatabaseHolder) this.first;
                androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery) this.second;
                StatementBinder binder = (StatementBinder) this.third;
                androidx.room.RoomDatabase.QueryCallback callback = holder.database;
                // Runs the query's e() before the holder's callback is invoked.
                String sql = query.getSql();
                Object arguments = binder.statement;
                callback.onQuery(sql, (java.util.List<Object>) arguments);
                return;
            }
            case 1: {
                DatabaseHolder holder = (DatabaseHolder) this.first;
                androidx.sqlite.db.SupportSQLiteQuery query = (androidx.sqlite.db.SupportSQLiteQuery) this.second;
                StatementBinder binder = (StatementBinder) this.third;
                androidx.room.RoomDatabase.QueryCallback callback = holder.database;
                String sql = query.getSql();
                Object arguments = binder.statement;
                callback.onQuery(sql, (java.util.List<Object>) arguments);
                return;
            }
            default: {
                // Loads the emoji font metadata on the given executor and reports failures to the callback.
                Context loader = (Context) this.first;
                EmojiCompat.InitCallback loadCallback = (EmojiCompat.InitCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                Objects.requireNonNull(loader);
                try {
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader);
                    // A missing provider is thrown rather than returned, so the catch below
                    // reports it to the callback like any other load failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The executor is assigned while holding d, ordering the write with other
                    // access to f under that lock.
                    config.setLoadingExecutor(executor);
                    // Load results reach loadCallback through EmojiCompat's init callbacks.
                    EmojiCompat.init(config.registerInitCallback(loadCallback));
                } catch (Throwable error) {
                    // On any failure the executor is shut down and takes no new tasks. On success
                    // it is left running.
                    loadCallback.onFailed(error);
                    executor.shutdown();
                }
                return;
            }
        }
    }
}
