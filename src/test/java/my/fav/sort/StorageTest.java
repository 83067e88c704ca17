package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.backup.PreferenceStore;
import host.FolderDocumentsProvider;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J2 storage access and J16 privacy text, through MainActivity. */
public class StorageTest extends AppTest {
    @Before
    public void folder() {
        FolderDocumentsProvider.root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
    }

    /** After consent, "go" opens the folder picker; its result is stored and SortCard made; a later start keeps it. */
    @Test
    public void pickedFolderIsStoredWithSortCard() {
        MainActivity activity = start().get();
        agree();
        assertEquals(activity.getString(R.string.hint), titleOf(dialog()));
        agree();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(FolderDocumentsProvider.treeUri()));
        assertEquals(FolderDocumentsProvider.treeUri().toString(), PreferenceStore.instance.getString("uriTree", ""));
        assertTrue(new File(FolderDocumentsProvider.root, "SortCard").isDirectory());

        android.app.Dialog hint = dialog();
        start();
        assertSame(hint, dialog());
    }

    /** A cancelled picker stores nothing, so the next start asks again; the hint's cancel finishes. */
    @Test
    public void cancelledPickerStoresNothing() {
        MainActivity activity = start().get();
        agree();
        agree();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", PreferenceStore.instance.getString("uriTree", ""));
        assertFalse(new File(FolderDocumentsProvider.root, "SortCard").exists());

        // with no folder chosen, export reports its failure, backup and restore stop
        assertTrue(new File(activity.getExternalFilesDir(null), "photo").mkdirs());
        shadowOf(activity).clickMenuItem(R.id.action_output);
        assertEquals(activity.getString(R.string.output_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_backup));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_restore));

        MainActivity again = start().get();
        assertEquals(again.getString(R.string.hint), titleOf(dialog()));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    /** J16: the box menu's yszc item shows the consent text; both buttons close it. */
    @Test
    public void privacyTextClosesWithEitherButton() {
        MainActivity activity = start().get();
        agree();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowOf(activity).clickMenuItem(R.id.action_yszc);
            assertEquals(activity.getString(R.string.yszc), titleOf(dialog()));
            assertEquals(activity.getString(R.string.ysxy), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            press(button);
            assertFalse(dialog().isShowing());
            assertFalse(activity.isFinishing());
        }
    }

    private static String titleOf(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
