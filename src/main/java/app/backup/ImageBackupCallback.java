/*
 * Last step of a backup: reports the result of saving the photo archive to the status callback. A
 * returned Uri gives success and null gives failure. Nothing happens when no status callback is
 * set.
 */
package app.backup;

public final class ImageBackupCallback implements MenuItemListener {
    public final BackupContext manager;

    public ImageBackupCallback(BackupContext manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {
        StatusCallback callback;
        boolean success;
        String message;
        if (result != null) {
            callback = manager.callback;
            if (callback == null) return;
            success = true;
            message = "图片本地备份成功";
        } else {
            callback = manager.callback;
            if (callback == null) return;
            success = false;
            message = "图片库本地备份失败";
        }
        callback.onStatus(success, message);
    }
}
