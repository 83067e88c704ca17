/*
 * First step of saving a backup. It is told whether the database copy succeeded. On success it
 * writes the in-memory backup bytes as backup/<prefix><time stamp>.db and continues with
 * DbBackupCallback. On failure it reports a status.
 */
package app.backup;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DbCopyCallback implements MenuItemListener {
    public final BackupContext manager;
    public final byte[] backupData;

    public DbCopyCallback(BackupContext manager, byte[] backupData) {
        this.manager = manager;
        this.backupData = backupData;
    }

    @Override
    public final void onResult(Object result) {
        // result must be a Boolean; a null value throws NullPointerException when unboxed.
        if (((Boolean) result)) {
            BackupContext ctx = manager;
            Objects.requireNonNull(ctx);
            StringBuilder sb = new StringBuilder();
            sb.append("SortCard");
            Long timestamp = ctx.backupTime;
            // backupTime must be set before this runs. The .db and the later .zip names both use
            // it, so they share one base name.
            Intrinsics.checkNotNull(timestamp);
            sb.append(AppUtils.utils.formatTime(timestamp));
            sb.append(".db");
            FileOperations.FileOps fileOps = FileOperations.instance;
            Activity activity = ctx.activity;
            Intrinsics.checkNotNull(activity);
            // The bytes are streamed from memory, so backupData holds the whole database copy at
            // once.
            InputStream stream = new ByteArrayInputStream(backupData);
            fileOps.saveToBackup(activity, stream, "backup", sb.toString(), new DbBackupCallback(ctx));
        } else {
            StatusCallback callback = manager.callback;
            if (callback != null) {
                callback.onStatus(false, "数据库复制数据库到临时备份地址失败");
            }
        }
    }
}
