/*
 * zip walks the source folder depth first through addFiles and writes each file as an entry named
 * by its path below that folder, joined with '/'. unzip rebuilds that layout below a destination
 * folder. Both methods catch IOException, print it and return false, so callers only see the
 * boolean.
 */
package app.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Zips a folder's files into one archive, named relative to that folder, and unpacks such an
 * archive into a folder. Both return true on success. A missing folder gives false.
 */
public final class ZipUtils {
    /**
     * A shared instance; the class keeps no state, so calls do not affect each other.
     */
    public static final ZipUtils instance = new ZipUtils();

    public final boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.isDirectory()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The empty prefix gives top-level files their bare names; a file src/a/b.jpg becomes
            // the entry "a/b.jpg".
            addFiles(out, src, "");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void addFiles(ZipOutputStream out, File dir, String prefix) throws IOException {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                addFiles(out, file, prefix + file.getName() + "/");
                // Folders get no entry of their own, so an empty folder is not stored.
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            // Ends this entry's data before the next file starts its own entry.
            out.closeEntry();
        }
    }

    public final boolean unzip(String zipPath, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // Each getNextEntry positions the stream at that entry's data, so copying from in
            // reads only the current entry.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(destDir, entry.getName());
                // Directory entries only create folders; archives made by zip() contain none, so
                // their folders come from the parent creation below.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Existing files of the same name are written over.
                file.getParentFile().mkdirs();
                // The copy stops at the end of the current entry and leaves the zip stream open
                // for the next getNextEntry.
                try (OutputStream out = new FileOutputStream(file)) {
                    ByteStreamsKt.copyTo(in, out, 8192);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
