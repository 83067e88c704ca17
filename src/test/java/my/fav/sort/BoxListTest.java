/*
 * Drives MainActivity's box list under Robolectric. prepare stores consent and the chosen type in
 * PreferenceStore and fills the database through the DAOs; each test then starts the activity and
 * reads what the recycler, the type sheet and the search show. The helpers items, item, shownNames
 * and texts all lay the recycler out first, because they read attached child views and not the
 * adapter's data. The expected orders follow from the three boxes in prepare: under type 1 only 洱海
 * and 西湖 show, with 洱海, whose boolean flag is true, ahead.
 */
package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.backup.PreferenceStore;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.BoxFragment;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J3-J5: the box list, the type sheet and the box search, driven from MainActivity. */
public class BoxListTest extends AppTest {
    /**
     * Opaque red as an ARGB int. It is appended after the ';' of 西湖's image field and comes back
     * as that card's background colour.
     */
    private static final int RED = 0xFFFF0000;

    /** Consent given and a folder granted before the start; types and boxes made through the DAOs. */
    static void prepare(int typeId, String typeName) {
        // 风景 is not inserted here; the tests expect it from the data seeded at start. Only type 2
        // is added, and it is the sixth BoxBean argument that the list filters on, which is why
        // picking type 2 later shows only 外滩.
        consent(typeId, typeName);
        AppDataBase db = AppDataBase.Companion.getInstance();
        db.typeDao().insertType(new TypeBean(2, "城市"));
        // The part after ';' becomes the card colour: RED for 西湖, while the other two boxes carry
        // -1.
        db.boxDao().insertBox(new BoxBean(0, "西湖", "杭州", "file:///photo/1.png;" + RED, 1, 1, false, 0L));
        db.boxDao().insertBox(new BoxBean(0, "外滩", "上海", "file:///photo/2.png;-1", 1, 2, true, 1L));
        db.boxDao().insertBox(new BoxBean(0, "洱海", "大理", "file:///photo/3.png;-1", 1, 1, true, 2L));
    }

    static void consent(int typeId, String typeName) {
        // A fresh store replaces any instance left by another test, and the values are committed
        // before start() so that the activity reads them on its first launch.
        PreferenceStore.instance = new PreferenceStore();
        PreferenceStore.instance.editor.putBoolean("ysxy", true).putString("uriTree", "content://tree/folder")
                .putInt("type_id", typeId).putString("type_name", typeName).commit();
    }

    static BoxFragment boxFragment(MainActivity activity) {
        // BoxFragment is the first child of the nav host, so this works only while the box list is
        // the shown destination; otherwise the cast fails.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (BoxFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /** Lays the recycler out and returns its item views. */
    static List<View> items(RecyclerView rv) {
        // Without a layout pass the recycler has no child views and the loop would return an empty
        // list.
        layout(rv);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            views.add(rv.getChildAt(i));
        }
        return views;
    }

    /** The item of the laid-out recycler that holds a TextView with this text. */
    static View item(RecyclerView rv, String text) {
        // The first item in child order whose view tree holds a matching TextView wins; a miss
        // fails with the text in the message.
        for (View v : items(rv)) {
            if (holds(v, text)) {
                return v;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Searches the view tree depth-first for a TextView whose whole text equals text; a partial
     * match does not count.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Box names in the order of the given list, for comparing DAO results with the expected lists.
     */
    static List<String> names(List<BoxBean> boxes) {
        List<String> names = new ArrayList<>();
        for (BoxBean box : boxes) {
            names.add(box.getBoxName());
        }
        return names;
    }

    /**
     * Reads R.id.tvname of each laid-out item, so every item view must contain that TextView.
     */
    static List<String> shownNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (View v : items(rv)) {
            names.add(((TextView) v.findViewById(R.id.tvname)).getText().toString());
        }
        return names;
    }

    private static String label(MainActivity activity) {
        // The type label shows the current type name in brackets, e.g. "(风景)".
        return ((TextView) activity.findViewById(R.id.type)).getText().toString();
    }

    @Test
    public void listShowsStoredTypePinnedFirst() {
        // With type 1 stored, 外滩 (type 2) is filtered out, and 洱海, flagged true, is pinned above
        // 西湖.
        prepare(1, "风景");
        MainActivity activity = start().get();
        assertEquals("(风景)", label(activity));
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(List.of("洱海", "西湖"), shownNames(rv));
        View item = item(rv, "西湖");
        assertEquals("杭州", ((TextView) item.findViewById(R.id.tvhint)).getText().toString());
        assertEquals(RED, ((MaterialCardView) item).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void typeSheetPicksAddsAndDeletesTypes() {
        prepare(0, "全部");
        MainActivity activity = start().get();
        BoxFragment fragment = boxFragment(activity);
        // Type 0 (全部) shows all three boxes, with the two flagged true before 西湖.
        assertEquals(List.of("外滩", "洱海", "西湖"), shownNames((RecyclerView) activity.findViewById(R.id.rv)));

        activity.findViewById(R.id.toolbar).performClick();
        RecyclerView sheet = fragment.typeDialog.findViewById(R.id.type_list);
        // The sheet lists 全部 first, then the stored types, then the " + " entry for adding a type.
        assertEquals(List.of("全部", "风景", "城市", " + "), texts(sheet));
        // Picking a type closes the sheet and stores both its id and its name, which drive the
        // label and the filter.
        item(sheet, "城市").performClick();
        assertFalse(fragment.typeDialog.isShowing());
        assertEquals(2, PreferenceStore.instance.preferences.getInt("type_id", 0));
        assertEquals("城市", PreferenceStore.instance.getString("type_name", ""));
        assertEquals("(城市)", label(activity));
        assertEquals(List.of("外滩"), shownNames((RecyclerView) activity.findViewById(R.id.rv)));

        // The label opens the same sheet as the toolbar, so sheet still refers to its list.
        activity.findViewById(R.id.type).performClick();
        // " + " opens an input dialog; agree confirms it, and the new type is stored after the
        // existing ones.
        item(sheet, " + ").performClick();
        ((EditText) dialog().findViewById(R.id.et)).setText("山");
        agree();
        assertEquals(List.of("风景", "城市", "山"), typeNames());
        assertEquals(activity.getString(R.string.title_add_suc), ShadowToast.getTextOfLatestToast());

        // In edit mode a tap on a type deletes it from the database and from the sheet instead of
        // selecting it.
        fragment.typeDialog.findViewById(R.id.edit_view).performClick();
        assertTrue(fragment.getTypeAdapter().editMode);
        item(sheet, "山").performClick();
        assertEquals(List.of("风景", "城市"), typeNames());
        assertEquals(List.of("风景", "城市"), texts(sheet));
        fragment.typeDialog.dismiss();
        // The dismiss callback, which leaves edit mode, runs through the main looper, so the
        // looper is idled before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.getTypeAdapter().editMode);
    }

    @Test
    public void duplicateTypeNameIsNotAdded() {
        prepare(0, "全部");
        MainActivity activity = start().get();
        BoxFragment fragment = boxFragment(activity);
        activity.findViewById(R.id.toolbar).performClick();
        // The title view opens the same add dialog as " + ". A name that already exists is refused
        // with title_exists, and nothing is stored.
        fragment.typeDialog.findViewById(R.id.title_view).performClick();
        ((EditText) dialog().findViewById(R.id.et)).setText("城市");
        agree();
        assertEquals(activity.getString(R.string.title_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("风景", "城市"), typeNames());
    }

    @Test
    public void searchShowsMatchesAndCloseRestoresTypeList() {
        prepare(1, "风景");
        MainActivity activity = start().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The search view is the action view of the toolbar's search item; setIconified(false)
        // expands it before a query is submitted.
        SearchView search = (SearchView) activity.binding.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        // 海 matches 洱海 by its name and 外滩 by its hint 上海, even though 外滩 belongs to type 2, so the
        // search ignores the current type.
        search.setQuery("海", true);
        assertEquals(List.of("外滩", "洱海"), shownNames(rv));
        View close = search.findViewById(androidx.appcompat.R.id.search_close_btn);
        // The first tap on the close button clears the query and the second collapses the view;
        // once it is collapsed, the list returns to type 1.
        close.performClick();
        close.performClick();
        assertTrue(search.isIconified());
        assertEquals(List.of("洱海", "西湖"), shownNames(rv));
    }

    /**
     * Items of the type sheet are TextViews themselves, so each item's own text is read.
     */
    static List<String> texts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (View v : items(rv)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /**
     * Reads the type names straight from the database rather than from the sheet; 全部 is not a
     * stored type, so it never appears here.
     */
    private static List<String> typeNames() {
        List<String> names = new ArrayList<>();
        for (TypeBean type : AppDataBase.Companion.getInstance().typeDao().getAllTypes()) {
            names.add(type.getTypeName());
        }
        return names;
    }
}
