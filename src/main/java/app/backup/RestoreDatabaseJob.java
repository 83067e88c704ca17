/*
 * Restores the database from a backup. It closes the live Room database, reads <fileName>.db from
 * the backup folder into memory, writes the bytes over the database file, and reports through
 * RestoreResultCallback. On success that callback reports a status and starts PostRestoreJob with
 * the same name; on failure it reports the target path. The BackupContext must already be
 * prepared, since backupFolder, activity and databasePath come from it. invoke runs the whole body
 * at once rather than suspending.
 */
package app.backup;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import my.fav.sort.db.AppDataBase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.documentfile.provider.DocumentFile;

@DebugMetadata(c = "my.fav.sort.utils.BackupManager$restorePhoneFile$1", f = "BackupManager.kt", l = {}, m = "invokeSuspend")
public final class RestoreDatabaseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupContext manager;
    public final String fileName;

    public RestoreDatabaseJob(BackupContext manager, String fileName, Continuation<? super RestoreDatabaseJob> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new RestoreDatabaseJob(manager, fileName, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return new RestoreDatabaseJob(manager, fileName, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            RestoreDatabaseJob job;
            InputStream openInputStream;
            String databasePath;

            ResultKt.throwOnFailure(obj);

            // Close the open database before its file is replaced.
            RoomDatabase roomDatabase = AppDataBase.instance;
            // Closes the open helper, then the database itself if it is still open. The shared
            // instance is then cleared, so the closed object is no longer held as the current
            // database.
            if (roomDatabase != null) {
                RoomDatabase roomDatabase2 = AppDataBase.instance;
                if (roomDatabase2 != null) {
                    SupportSQLiteOpenHelper openHelper = roomDatabase2.getOpenHelper();
                    if (openHelper != null) {
                        openHelper.close();
                    }
                }
                RoomDatabase roomDatabase3 = AppDataBase.instance;
                if (roomDatabase3 != null && roomDatabase3.isOpen()) {
                    roomDatabase3.close();
                }
                AppDataBase.instance = null;
            }

            DocumentFile documentFile = manager.backupFolder;
            // A null backupFolder, which prepare leaves when the folder does not exist, finds no
            // file and leads to the not-found status.
            DocumentFile findFile = documentFile == null ? null : documentFile.findFile(Intrinsics.stringPlus(fileName, ".db"));

            job = RestoreDatabaseJob.this;
            if (findFile != null && findFile.exists()) {
                Context context = manager.activity;
                Intrinsics.checkNotNull(context);
                openInputStream = context.getContentResolver().openInputStream(findFile.getUri());
                Intrinsics.checkNotNull(openInputStream);
                byte[] readBytes;
                try {
                    // Reads the whole backup into memory before the old file is touched, so a read
                    // failure leaves the current database file unchanged.
                    readBytes = ByteStreamsKt.readBytes(openInputStream);
                } finally {
                    openInputStream.close();
                }
                databasePath = manager.databasePath;
                // databasePath is filled in by prepare; without it the job throws instead of
                // writing.
                if (databasePath != null) {
                    MenuItemListener restoreCallback = new RestoreResultCallback(job.manager, job.fileName);
                    writeDatabaseFile(readBytes, databasePath, restoreCallback);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("DATABASE_FILE");
                throw null;
            }
            StatusCallback callback = job.manager.callback;
            if (callback != null) {
                callback.onStatus(false, "恢复的备份文件不存在");
                return Unit.INSTANCE;
            }
            // When no status callback is set, the missing-file case returns null rather than Unit.
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Opens the file without append, so it is truncated and replaced by data. Any exception while
    // opening or writing reports FALSE.
    private static void writeDatabaseFile(byte[] data, String path, MenuItemListener callback) {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(path), false))) {
            bos.write(data);
            bos.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
            callback.onResult(Boolean.FALSE);
            return;
        }
        // Outside the try, so only a failed write reports FALSE, not a failure in what the
        // success callback runs.
        callback.onResult(Boolean.TRUE);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Reports the outcome of writing the restored file; result must be a Boolean.
    public static final class RestoreResultCallback implements MenuItemListener {
        public final BackupContext manager;
        public final String fileName;

        public RestoreResultCallback(BackupContext manager, String fileName) {
            this.manager = manager;
            this.fileName = fileName;
        }

        @Override
        public final void onResult(Object result) {
            StatusCallback callback;
            if (((Boolean) result)) {
                callback = manager.callback;
                if (callback != null) {
                    callback.onStatus(false, "恢复数据库本地备份成功");
                }
                BackupContext ctx = manager;
                String name = fileName;
                Objects.requireNonNull(ctx);
                // Runs PostRestoreJob at once on the current thread, with the same context and
                // backup name.
                new PostRestoreJob(ctx, name, null).invoke(null, null);
            } else {
                callback = manager.callback;
                if (callback != null) {
                    // The failure message ends with the path of the database file that could not
                    // be written.
                    StringBuilder sb = new StringBuilder("从备份路径解密恢复到 ");
                    String path = manager.databasePath;
                    if (path != null) {
                        sb.append(path);
                        sb.append(" 失败");
                        callback.onStatus(false, sb.toString());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("DATABASE_FILE");
                        throw null;
                    }
                }
            }
        }
    }
}
