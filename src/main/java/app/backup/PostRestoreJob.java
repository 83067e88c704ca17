/*
 * A hand-built coroutine body. invoke creates a fresh job bound to the caller's continuation and
 * runs invokeSuspend at once, without suspending. invokeSuspend looks up the archive in
 * manager.backupFolder, copies it to a temporary photo.zip in the app's files dir, unpacks it
 * under the external files dir and deletes the copy. Every path makes exactly one onStatus call
 * when a callback is set.
 */
package app.backup;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.documentfile.provider.DocumentFile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;

/**
 * Runs after the database file is restored: unpacks "<fileName>.zip" from the backup folder into
 * the photo folder and reports through manager.callback. Only its success reports true, which is
 * what makes the caller relaunch the app.
 */
public final class PostRestoreJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupContext manager;
    public final String fileName;

    public PostRestoreJob(BackupContext manager, String fileName, Continuation<? super PostRestoreJob> continuation) {
        super(2, (Continuation) continuation);
        this.manager = manager;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A new instance per call keeps manager and fileName fixed while binding the job to this
        // caller's continuation.
        return new PostRestoreJob(manager, fileName, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure result, before any file work starts.
        ResultKt.throwOnFailure(obj);
        StatusCallback callback = manager.callback;
        Activity activity = manager.activity;
        DocumentFile folder = manager.backupFolder;
        // A missing backup folder and a missing archive both lead to the same failure report.
        DocumentFile zipFile = folder == null ? null : folder.findFile(fileName + ".zip");
        if (zipFile == null || !zipFile.exists()) {
            if (callback != null) {
                callback.onStatus(false, "恢复的图片备份文件不存在");
            }
            return Unit.INSTANCE;
        }
        // The archive is copied out of the chosen folder first, then unpacked over photo/.
        String tempZip = activity.getFilesDir() + "/photo.zip";
        try (InputStream in = activity.getContentResolver().openInputStream(zipFile.getUri());
             OutputStream out = new FileOutputStream(tempZip)) {
            ByteStreamsKt.copyTo(in, out, 8192);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File externalFilesDir = activity.getExternalFilesDir(null);
        // With no external files dir, the unzip is skipped and success stays false.
        boolean success = externalFilesDir != null && ZipUtils.instance.unzip(tempZip, externalFilesDir.getPath() + "/photo");
        // The temporary copy is removed whether or not unpacking worked.
        new File(tempZip).delete();
        if (callback != null) {
            callback.onStatus(success, success ? "恢复图片本地备份成功" : "恢复图片本地备份失败");
        }
        return Unit.INSTANCE;
    }
}
