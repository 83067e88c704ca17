/*
 * Base class for the app's Robolectric tests. It resets process-wide singletons before each test
 * and closes the database afterwards. It also provides shared steps for driving the UI: launching
 * MainActivity, reaching the latest dialog, pressing its buttons, and forcing a RecyclerView
 * through measure and layout so its children exist.
 */
package my.fav.sort;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.backup.PreferenceStore;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.MainActivity;

/** Base of the app's tests: each starts from a fresh install, as the app joins itself under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Each test is a fresh install with its own files dir, so FileProvider's cached roots go too. */
    @Before
    public void freshInstall() {
        // Drops the singletons left by the previous test, since Robolectric reuses the JVM between
        // tests.
        PreferenceStore.instance = null;
        AppDataBase.instance = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void closeDatabase() {
        // Tests that never touched the database leave the instance null, so nothing is closed for
        // them.
        if (AppDataBase.instance != null) {
            AppDataBase.instance.close();
        }
    }

    /** Starts the launcher activity. */
    protected static ActivityController<MainActivity> start() {
        // setup() moves the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The dialog shown last, or null. */
    protected static AlertDialog dialog() {
        // Casts to AlertDialog, so a plain Dialog shown last throws ClassCastException. With no
        // dialog shown, null comes back and press() fails on it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown last and lets the main looper run. */
    protected static void press(int which) {
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main looper run, then measures and lays out a recycler on a 1080 x 1920 screen. */
    protected static void layout(RecyclerView rv) {
        // Idling first lets queued adapter updates land before measuring; otherwise layout would
        // show stale items.
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * Accepts the latest dialog through its positive button.
     */
    protected static void agree() {
        press(DialogInterface.BUTTON_POSITIVE);
    }
}
