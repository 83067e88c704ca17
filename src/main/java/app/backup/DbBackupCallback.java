/*
 * Second step of a backup, run after the database copy has been saved. A null result means that
 * save failed, and only a status is reported. Otherwise the step removes the temporary database
 * copy and zips the photo folder from the app's external files into photo.zip in internal files.
 * It then saves that archive under the backup folder, using the same time stamp as the .db file,
 * and hands the outcome to ImageBackupCallback.
 */
package app.backup;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class DbBackupCallback implements MenuItemListener {
    public final BackupContext manager;

    public DbBackupCallback(BackupContext manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {
        try {
            String tempPath;
            if (result == null) {
                StatusCallback callback = manager.callback;
                if (callback != null) {
                    callback.onStatus(false, "数据库备份到外部指定路径失败");
                }
                return;
            }
            tempPath = manager.tempBackupPath;
            if (tempPath == null) {
                // If throwUninitializedPropertyAccessException returns, throw null raises a
                // NullPointerException, so this path never continues.
                Intrinsics.throwUninitializedPropertyAccessException("TEMP_BACKUP_FILE");
                throw null;
            }
            new File(tempPath).delete();
            StatusCallback callback = manager.callback;
            if (callback != null) {
                callback.onStatus(false, "数据库本地备份成功");
            }
            BackupContext ctx = manager;
            Activity activity = ctx.activity;
            Intrinsics.checkNotNull(activity);
            File externalFilesDir = activity.getExternalFilesDir(null);
            String photoDir = externalFilesDir != null ? externalFilesDir.getPath() : null;
            // If external storage is unavailable, photoDir is null and the path becomes the text
            // null followed by /photo.
            String photoPath = Intrinsics.stringPlus(photoDir, "/photo");
            Activity activity2 = ctx.activity;
            Intrinsics.checkNotNull(activity2);
            String outputPath = activity2.getFilesDir() + "/photo.zip";
            // A false return from the zip step ends the run here with no status message.
            if (!ZipUtils.instance.zip(photoPath, outputPath)) {
                return;
            }
            FileOperations.FileOps fileOps = FileOperations.instance;
            Activity activity3 = ctx.activity;
            Intrinsics.checkNotNull(activity3);
            InputStream inputStream = new FileInputStream(outputPath);
            StringBuilder sb = new StringBuilder("SortCard");
            // Unboxes backupTime, so it must have been set; a null value here throws
            // NullPointerException.
            sb.append(AppUtils.utils.formatTime(ctx.backupTime));
            sb.append(".zip");
            fileOps.saveToBackup(activity3, inputStream, "backup", sb.toString(), new ImageBackupCallback(ctx));
        } catch (Throwable thrown) {
            // Any exception, checked ones included, propagates out of onResult unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
