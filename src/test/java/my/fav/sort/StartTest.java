/*
 * Starts MainActivity with nothing stored and checks the first-run path: one type and one template
 * are seeded, the consent dialog appears, and after agreeing a hint dialog follows. A second start
 * must seed nothing more and go straight to a new hint dialog, since the "ysxy" preference now
 * records consent.
 */
package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.backup.PreferenceStore;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J1: the first start seeds the data once and asks for consent; later starts skip both. */
public class StartTest extends AppTest {
    @Test
    public void firstStartSeedsAndAsksConsentOnce() {
        MainActivity activity = start().get();
        // Setting the system property show to true prints the visible texts of the activity and of
        // the open dialog.
        if (Boolean.getBoolean("show")) {
            show(activity.getWindow().getDecorView());
            show(dialog().getWindow().getDecorView());
        }
        // No type is stored yet, so the label shows 全部.
        assertEquals("(全部)", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals(1, AppDataBase.Companion.getInstance().typeDao().getAllTypes().size());
        assertEquals("风景", AppDataBase.Companion.getInstance().typeDao().getAllTypes().get(0).getTypeName());
        assertEquals(1, AppDataBase.Companion.getInstance().templateDao().getAllTemplates().size());
        assertEquals(activity.getString(R.string.yszc), titleOf(dialog()));
        // Agreeing stores ysxy as true and replaces the consent dialog with the hint dialog.
        agree();
        assertTrue(PreferenceStore.instance.preferences.getBoolean("ysxy", false));
        assertEquals(activity.getString(R.string.hint), titleOf(dialog()));

        android.app.Dialog hint = dialog();
        // The second start finds ysxy set, so it skips consent. Its counts show that the seeding
        // ran only once, and its hint dialog is a new one.
        start();
        assertEquals(1, AppDataBase.Companion.getInstance().typeDao().getAllTypes().size());
        assertEquals(1, AppDataBase.Companion.getInstance().templateDao().getAllTemplates().size());
        assertNotSame(hint, dialog());
        assertEquals(activity.getString(R.string.hint), titleOf(dialog()));
    }

    @Test
    public void cancellingConsentFinishes() {
        ActivityController<MainActivity> controller = start();
        // Declining finishes the activity and leaves consent unrecorded.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(controller.get().isFinishing());
        assertFalse(PreferenceStore.instance.preferences.getBoolean("ysxy", false));
    }

    private static String titleOf(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Prints the texts a user sees in a window (bash build.sh run). */
    private static void show(android.view.View view) {
        // Only TextViews that are shown and have text are printed; any other view group is
        // searched through its children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                show(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
