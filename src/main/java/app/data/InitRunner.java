/*
 * One Runnable class whose kind picks among three tasks over three untyped slots. Kinds 0 and 1
 * run identical steps on a DatabaseHolder, an f1.d_2 and a StatementBinder. Any other kind starts
 * loading emoji font metadata with a loader, a load callback and a thread pool. Each slot is cast
 * to the type its kind expects, so constructor arguments that do not match the kind make run throw
 * ClassCastException.
 */
package app.data;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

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
        // Kinds 0 and 1 call e() on the second object and then a() on the holder's database. A
        // null database field throws NullPointerException only after e() has already run.
        switch (this.kind) {
            case 0: {
                DatabaseHolder holder = (DatabaseHolder) this.first;
                f1.d_2 query = (f1.d_2) this.second;
                StatementBinder binder = (StatementBinder) this.third;
                c1.l.c_2 callback = holder.database;
                query.e();
                Object arguments = binder.statement;
                callback.a();
                return;
            }
            case 1: {
                DatabaseHolder holder = (DatabaseHolder) this.first;
                f1.d_2 query = (f1.d_2) this.second;
                StatementBinder binder = (StatementBinder) this.third;
                c1.l.c_2 callback = holder.database;
                query.e();
                Object arguments = binder.statement;
                callback.a();
                return;
            }
            default: {
                // Loads the emoji font metadata on the given executor and reports failures to the callback.
                EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) this.first;
                androidx.emoji2.text.d_2.h_2 loadCallback = (androidx.emoji2.text.d_2.h_2) this.second;
                // The executor is stored in the metadata loader's field f under its lock d before
                // loading starts. If any step throws, including a missing font provider, the error
                // goes to loadCallback first and only then is the executor shut down.
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                Objects.requireNonNull(loader);
                try {
                    androidx.emoji2.text.d_2.c_2 config = androidx.emoji2.text.c_2.a(loader.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.i_2.b_2 metadataLoader = (androidx.emoji2.text.i_2.b_2) config.a;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }
                    config.a.a(new androidx.emoji2.text.e_2(loadCallback, executor));
                } catch (Throwable error) {
                    loadCallback.a(error);
                    executor.shutdown();
                }
                return;
            }
        }
    }
}
