/*
 * Holds the state that one backup or restore run shares between its callbacks: the activity, the
 * status callback, the backup folder, the live database path, a temporary file path and the backup
 * time. prepare must succeed before the other steps read these fields. backupTime is not set here,
 * so the caller has to assign it.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import androidx.documentfile.provider.DocumentFile;
import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.db.AppDataBase;

public final class BackupContext {
    public Activity activity;
    public DocumentFile backupFolder;
    public String databasePath;
    public String tempBackupPath;
    public Long backupTime;
    public StatusCallback callback;
    public int sheetHeight;

    /**
     * Returns false when activity is null, reporting this through callback if one is set. It also
     * returns false on newer Android when no folder has been chosen. When the top app folder or
     * its backup subfolder does not exist yet, backupFolder stays null but true is still returned.
     */
    public final boolean prepare() {
        Activity current = this.activity;
        if (current == null) {
            StatusCallback statusCallback = this.callback;
            if (statusCallback != null) {
                statusCallback.onStatus(false, "context为空");
            }
            return false;
        }

        DocumentFile root;
        // Above Android 10 the root is the folder tree the user granted, saved under the uriTree
        // preference. Older versions use the shared Documents directory directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intrinsics.checkNotNull(current);
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore();
            }
            PreferenceStore store = PreferenceStore.instance;
            Intrinsics.checkNotNull(store);
            String uriTree = String.valueOf(store.preferences.getString("uriTree", ""));
            // With no folder chosen there is no root, and false tells the caller to stop.
            if (uriTree.isEmpty()) {
                return false;
            }
            root = DocumentFile.fromTreeUri(current, Uri.parse(uriTree));
        } else {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String documentsPath = Intrinsics.stringPlus(storagePath, "/Documents/");
            File documentsDir = new File(documentsPath);
            root = DocumentFile.fromFile(documentsDir);
        }

        DocumentFile sortCardFolder = root.findFile("SortCard");
        if (sortCardFolder != null) {
            this.backupFolder = sortCardFolder.findFile("backup");
        }

        Context context2 = this.activity;
        Intrinsics.checkNotNull(context2);
        String dbName = AppDataBase.Companion.getInstance().getOpenHelper().getDatabaseName();
        String dbAbs = context2.getDatabasePath(dbName).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(dbAbs, "context!!.getDatabasePat…atabaseName).absolutePath");
        this.databasePath = dbAbs;

        Context context3 = this.activity;
        Intrinsics.checkNotNull(context3);
        String tempPath = context3.getFilesDir() + "/tempbackup";
        File tempDir = new File(tempPath);
        this.tempBackupPath = Intrinsics.stringPlus(tempDir.getAbsolutePath(), "/tempbackup.db");
        // Makes sure the temp directory exists, so later copies into tempBackupPath can create the
        // file.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return true;
    }
}
