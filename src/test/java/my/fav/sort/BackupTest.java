/*
 * Drives backup, restore and photo export from MainActivity's options menu, against a folder
 * served by FolderDocumentsProvider under the files dir. Setup inserts one box, starts the
 * activity, answers its first-start dialogs, hands back the tree URI from the folder picker, and
 * writes a cover image and one card image into the photo dir. Each test then checks the files that
 * appear under SortCard in that folder, the toasts shown, and for restore the database and photo
 * contents afterwards.
 */
package my.fav.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

import app.adapter.StringAdapter;
import host.FolderDocumentsProvider;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J13 export photos, J14 backup, J15 restore, through MainActivity's box menu on the stand-in folder. */
public class BackupTest extends AppTest {
    private MainActivity activity;
    private File photo;
    /**
     * Box id 1 matches the 1.png cover and the 1/ card folder written in setup, so backups have
     * photos to include.
     */
    private final BoxBean box = new BoxBean(1, "box", "hint", "file:///photo/1.png;-1", 1, 1, false, 0);

    @Before
    public void folderChosen() throws IOException {
        // The provider's root must be set before it is registered, so every document it serves
        // lives under this test's files dir.
        FolderDocumentsProvider.root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
        // Inserted before the activity starts, so the first list shown already contains the box.
        AppDataBase.Companion.getInstance().boxDao().insertBox(box);
        activity = start().get();
        // The first launch shows two dialogs in a row; both are accepted before the folder picker
        // is started.
        agree();
        agree();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Replies to the picker with the provider's tree URI, as if the user chose that folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.treeUri()));
        photo = new File(activity.getExternalFilesDir(null), "photo");
        new File(photo, "1").mkdirs();
        // The photo files are written after start, so only the menu actions below can copy them.
        Files.write(new File(photo, "1.png").toPath(), "cover".getBytes());
        Files.write(new File(photo, "1/a.jpg").toPath(), "card".getBytes());
    }

    @Test
    public void exportZipsPhotoFolder() throws IOException {
        menu(R.id.action_output);
        assertEquals(activity.getString(R.string.output_ok), ShadowToast.getTextOfLatestToast());
        String[] saved = new File(FolderDocumentsProvider.root, "SortCard/output").list();
        assertEquals(1, saved.length);
        // The name is SortCard followed by exactly twelve digits and .zip.
        assertTrue(saved[0], saved[0].matches("SortCard\\d{12}\\.zip"));
        // Entry names are relative to the photo dir, so the cover and the card inside its folder
        // appear as 1.png and 1/a.jpg.
        assertEquals("[1.png, 1/a.jpg]", entries(new File(FolderDocumentsProvider.root, "SortCard/output/" + saved[0])));
    }

    @Test
    public void backupSavesDatabaseAndPhotos() throws IOException {
        menu(R.id.action_backup);
        // The photo toast is the latest one, so the database toast must have been shown earlier,
        // which showedToast checks.
        assertEquals("图片本地备份成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("数据库本地备份成功"));
        String[] saved = new File(FolderDocumentsProvider.root, "SortCard/backup").list();
        // After sorting, the .db file comes before the .zip, since 'd' precedes 'z', and the two
        // share one stem.
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        assertTrue(saved[0], saved[0].matches("SortCard\\d{12}\\.db"));
        assertEquals(saved[0].replace(".db", ".zip"), saved[1]);
        assertEquals("[1.png, 1/a.jpg]", entries(new File(FolderDocumentsProvider.root, "SortCard/backup/" + saved[1])));
        assertTrue(new File(FolderDocumentsProvider.root, "SortCard/backup/" + saved[0]).length() > 0);
    }

    @Test
    public void restoreBringsBackBoxDeletedFromListAndPhotos() throws IOException {
        menu(R.id.action_restore);
        // With the backup folder still empty, restore only reports that nothing can be restored.
        assertEquals("无备份文件可恢复", ShadowToast.getTextOfLatestToast());

        menu(R.id.action_backup);
        // A second, database-only backup gets an earlier modification time than the real one, to
        // check that the picker orders by age.
        File older = new File(FolderDocumentsProvider.root, "SortCard/backup/SortCard202001010000.db");
        Files.write(older.toPath(), "old".getBytes());
        older.setLastModified(1577836800000L);
        // deleted after the backup through the list's own menu (its fourth entry) and confirmed
        BoxListTest.item(activity.findViewById(R.id.rv), "box").performClick();
        dialog().getListView().performItemClick(null, 3, 3);
        agree();
        assertTrue(app.backup.FileOperations.instance.deleteRecursively(photo));
        // Both the photos and the box are now gone, so everything found afterwards must have come
        // from the backup.
        assertTrue(AppDataBase.Companion.getInstance().boxDao().getAllBoxes().isEmpty());

        menu(R.id.action_restore);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_type);
        StringAdapter names = (StringAdapter) list.getAdapter();
        String newest = new File(FolderDocumentsProvider.root, "SortCard/backup").list((d, n) -> n.endsWith(".zip"))[0].replace(".zip", "");
        // The picker lists stems, newest first, and includes the stem that has only a .db file.
        assertEquals(Arrays.asList(newest, "SortCard202001010000"), names.list);
        ShadowLooper.idleMainLooper();
        // Position 0 is the newest backup, the one made above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("恢复图片本地备份成功", ShadowToast.getTextOfLatestToast());
        // The restored list equals the original bean field for field, not just by name.
        assertEquals(Arrays.asList(box), AppDataBase.Companion.getInstance().boxDao().getAllBoxes());
        assertArrayEquals("card".getBytes(), Files.readAllBytes(new File(photo, "1/a.jpg").toPath()));
        // After restoring, a fresh MainActivity is started.
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    /**
     * Idling lets the work posted by the menu action finish before the assertions run.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
    }

    private static String entries(File zip) throws IOException {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        // Sorted so the comparison does not depend on the order in which entries were written.
        java.util.Collections.sort(names);
        return names.toString();
    }
}
