/*
 * File helpers for the backup flow. They build a shareable Uri for a file, write a stream into a
 * named file under the app's backup folder, create a file together with its parent directories,
 * and delete a directory tree. saveToBackup first resolves or creates the target, then copies the
 * stream into it, and finally passes the target Uri to the callback that continues the chain; the
 * Uri is null when no target could be made. Checked exceptions from the copy are rethrown
 * unchecked, so the callback is not called when writing fails.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import androidx.documentfile.provider.DocumentFile;

public final class FileOperations {
    public static final FileOps instance = new FileOps();

    public static final class FileOps {
        /**
         * From Android 7 on, this returns a content Uri from the app's FileProvider authority,
         * because plain file Uris cannot be shared there; older versions get a plain file Uri. The
         * file must lie in a path the provider is configured for, or getUriForFile throws.
         */
        public final Uri getFileUri(Context context, File file) {
            Uri uri;
            String expression;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "sort.my.cards.fileProvider", file);
                expression = "{\n                FilePr…          )\n            }";
            } else {
                uri = Uri.fromFile(file);
                expression = "{\n                Uri.fromFile(file)\n            }";
            }
            Intrinsics.checkNotNullExpressionValue(uri, expression);
            return uri;
        }

        /**
         * The target is <root>/<app folder>/<subFolder>/<displayName>, and each missing level is
         * created first. An existing file with that name is reused rather than duplicated.
         */
        public final void saveToBackup(Context context,
                                       InputStream input,
                                       String subFolder,
                                       String displayName,
                                       MenuItemListener<Uri> callback) {
            Uri targetUri;
            DocumentFile rootDir;
            String storagePath;
            DocumentFile appDir;

            try {
                Intrinsics.checkNotNullParameter(displayName, "fileName");
                // Above Android 10 the root is the folder tree the user granted, saved as uriTree.
                // Older versions write under Documents in external storage.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    PreferenceStore store = null;
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore();
                    }
                    store = PreferenceStore.instance;
                    Intrinsics.checkNotNull(store);
                    String uriTree = String.valueOf(store.preferences.getString("uriTree", ""));
                    // With no folder chosen there is no target, which the callback gets as null.
                    if (uriTree.isEmpty()) {
                        callback.onResult(null);
                        return;
                    }
                    rootDir = DocumentFile.fromTreeUri(context, Uri.parse(uriTree));
                    if(rootDir.findFile("SortCard") == null) {
                        rootDir.createDirectory("SortCard");
                    }
                    // Looked up again because the result of createDirectory is not kept. A null
                    // here means the folder could not be made, and the callback then gets null.
                    appDir = rootDir.findFile("SortCard");
                    if(appDir != null) {
                        DocumentFile subDir = appDir.findFile(subFolder);
                        if(subDir == null) {
                            appDir.createDirectory(subFolder);
                        }
                        DocumentFile folder = appDir.findFile(subFolder);
                        if(folder != null) {
                            DocumentFile existing = folder.findFile(displayName);
                            if(existing == null) {
                                // Created with a generic binary MIME type. The second findFile
                                // below picks up either the existing document or the new one.
                                folder.createFile("application/octet-stream", displayName);
                            }
                            DocumentFile target = folder.findFile(displayName);
                            if(target != null) {
                                targetUri = target.getUri();
                            }
                            else {
                                targetUri = null;
                            }
                        }
                        else {
                            targetUri = null;
                        }
                    }
                    else {
                        targetUri = null;
                    }
                }
                else {
                    storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File docFile = new File(storagePath + "/Documents/SortCard/" + subFolder + "/" + displayName);
                    // True when the file already existed or was just created, so an earlier backup
                    // with the same name is written over.
                    if(this.createFileIfAbsent(docFile)) {
                        targetUri = this.getFileUri(context, docFile);
                    }
                    else {
                        targetUri = null;
                    }
                }
                if(targetUri != null) {
                    BufferedInputStream bufferedInput = new BufferedInputStream(input);
                    OutputStream output = context.getContentResolver().openOutputStream(targetUri);
                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(output);
                    try {
                        // Copies in 1024-byte chunks until read returns -1. A zero-length read
                        // writes nothing, and the loop continues.
                        byte[] buffer = new byte[1024];
                        boolean eof = false;
                        while(!eof) {
                            int read = bufferedInput.read(buffer);
                            if(read >= 0) {
                                bufferedOutput.write(buffer, 0, read);
                            }
                            else {
                                eof = true;
                            }
                        }
                        bufferedOutput.flush();
                    }
                    finally {
                        bufferedOutput.close();
                        bufferedInput.close();
                    }
                }
                // Called with null when no target could be resolved, so the next step decides how
                // to report the failure.
                callback.onResult(targetUri);
            }
            catch(Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Returns true both when the file already exists and when it was created now. Returns
         * false when createNewFile returns false or throws IOException. Missing parent directories
         * are created first.
         */
        public final boolean createFileIfAbsent(File file) {
            File parent;
            File parent2;
            boolean isNew;
            if(file.exists()) {
                isNew = true;
                return isNew;
            }
            else {
                try {
                    parent = file.getParentFile();
                    if(parent.exists()) {
                        isNew = file.createNewFile();
                        return isNew;
                    }
                    parent2 = file.getParentFile();
                    parent2.mkdirs();
                    isNew = file.createNewFile();
                }
                catch(IOException e) {
                    e.printStackTrace();
                    isNew = false;
                }
            }
            return isNew;
        }

        /**
         * Deletes children depth first, then the directory itself; for a plain file it just
         * deletes that file. It stops at the first child that cannot be deleted and returns false,
         * leaving the remaining entries in place.
         */
        public final boolean deleteRecursively(File dir) {
            String[] children;
            int childCount;
            int i;
            if(dir.isDirectory()) {
                children = dir.list();
                childCount = children.length;
                i = 0;
                while(i < childCount) {
                    String child = children[i];
                    i += 1;
                    if(!this.deleteRecursively(new File(dir, child))) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
