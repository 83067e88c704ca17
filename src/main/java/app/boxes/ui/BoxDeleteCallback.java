/*
 * Performs a confirmed box deletion. When the result is true, it deletes the box's first image
 * through the content resolver and removes the box's photo folder under the app's external files
 * directory. It then deletes the database row, removes the box from the fragment's list and
 * refreshes the adapter. A false result does nothing.
 */
package app.boxes.ui;

import android.net.Uri;

import java.io.File;

import app.backup.FileOperations;
import app.backup.MenuItemListener;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.view.BoxFragment;

public final class BoxDeleteCallback
implements MenuItemListener {
    public final BoxBean box;
    public final BoxFragment fragment;

    @Override
    public final void onResult(Object object) {
        if ((Boolean)object) {
            // imgRes holds ';'-separated entries, and only the first is deleted. For example,
            // "a;b" gives "a".
            String imageUri = this.box.getImgRes().split(";")[0];
            this.fragment.requireContext().getContentResolver().delete(Uri.parse(imageUri), null, null);
            StringBuilder builder = new StringBuilder();
            File externalFilesDir = this.fragment.requireContext().getExternalFilesDir(null);
            // Builds the folder path as <external files dir>/photo/<boxId>; for example, box id 7
            // gives .../photo/7.
            String photoDir = builder.append(externalFilesDir != null ? externalFilesDir.getPath() : null)
                    .append("/photo/").append(this.box.getBoxId()).toString();
            FileOperations.instance.deleteRecursively(new File(photoDir));
            this.fragment.getBoxDao().deleteBox(this.box);
            // The in-memory list is updated after the database so the adapter refresh shows the
            // removal.
            this.fragment.boxes.remove(this.box);
            this.fragment.getAdapter().notifyDataSetChanged();
        }
    }

    public BoxDeleteCallback(BoxBean boxBean, BoxFragment boxFragment) {
        this.box = boxBean;
        this.fragment = boxFragment;
    }
}
