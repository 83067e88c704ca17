/*
 * Tests the card list of CardsActivity for one box. makeBox stores a four-row template and a box
 * on it, card inserts cards straight through the DAO with content and rate built the way the form
 * builds them, and open starts the activity with the box in its intent. titles reads the adapter's
 * current list rather than views, so it reflects search and sort without a layout pass, while item
 * lays the recycler out to reach a row's view. CardEditTest reuses makeBox, open, titles, item and
 * GSON.
 */
package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapter.SortAdapter;
import app.adapter.TemplateAdapter;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.CardBean;
import my.fav.sort.bean.MenuBean;
import my.fav.sort.bean.SortBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.CardsActivity;
import my.fav.sort.view.CardsFragment;
import sort.my.cards.R;

/** J10: the card list of a box, opened as the box list opens it. */
public class CardListTest extends AppTest {
    /**
     * One Gson instance shared by both test classes, for template content, card content and image
     * lists.
     */
    static final Gson GSON = new Gson();

    /** A template with a title row, a text row and two scale rows weighted 0.6 / 0.4, and a box on it. */
    static BoxBean makeBox(float tasteWeight, float priceWeight) {
        AppDataBase db = AppDataBase.Companion.getInstance();
        // Type-0 rows are text rows and type-1 rows are scales, with a scale's weight as the fifth
        // argument. Weights that sum to 1, like 0.6 and 0.4, are accepted by the form.
        db.templateDao().insertTemplate(new TemplateBean(0, "水果", "好吃", GSON.toJson(Arrays.asList(
                new MenuBean(1, 0, "名称", "", 0f), new MenuBean(2, 0, "简介", "", 0f),
                new MenuBean(3, 1, "味道", "0", tasteWeight), new MenuBean(4, 1, "价格", "0", priceWeight)))));
        // The box takes the id of the first stored template, so this expects the new template to
        // come first.
        int templateId = db.templateDao().getAllTemplates().get(0).getTemplateId();
        db.boxDao().insertBox(new BoxBean(0, "水果盒", "hint", "", templateId, 1, false, 0L));
        // The box is read back because the stored copy carries the id the database assigned, which
        // also names its photo folder.
        return db.boxDao().getAllBoxes().get(0);
    }

    static ActivityController<CardsActivity> open(BoxBean box) {
        // The box is passed as the "box" extra, the same way the box list passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardsActivity.class).putExtra("box", box);
        ActivityController<CardsActivity> controller = Robolectric.buildActivity(CardsActivity.class, intent).setup();
        // setup takes the activity through create, start, resume and visible; the looper is then
        // idled so that work posted during start has run before callers read the list.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static List<String> titles(CardsActivity activity) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's list, which holds the current search and sort result rather than the
        // laid-out views.
        for (SortBean sort : adapter(activity).list) titles.add(sort.getCardBean().getTitle());
        return titles;
    }

    static SortAdapter adapter(CardsActivity activity) {
        return (SortAdapter) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
    }

    static View item(CardsActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        layout(rv);
        // Only laid-out positions have a view holder, hence the layout pass first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Stores a card whose content mirrors the template's rows and whose rate is taste × 0.6 +
     * price × 0.4; img, when given, becomes a one-entry JSON list.
     */
    private static void card(int id, String title, String hint, int taste, int price, BoxBean box, String img) {
        String content = GSON.toJson(Arrays.asList(new MenuBean(1, 0, "名称", title, 0f),
                new MenuBean(2, 0, "简介", hint, 0f), new MenuBean(3, 1, "味道", "" + taste, 0.6f),
                new MenuBean(4, 1, "价格", "" + price, 0.4f)));
        List<String> imgs = img == null ? Collections.<String>emptyList() : Collections.singletonList(img);
        AppDataBase.Companion.getInstance().cardDao().insertCard(
                new CardBean(id, title, content, taste * 0.6f + price * 0.4f, GSON.toJson(imgs), box.getBoxId()));
    }

    private static void choose(int item) {
        androidx.appcompat.app.AlertDialog dialog = dialog();
        // Clicks the dialog list row at position item; the idle lets the chosen sort reach the
        // list.
        dialog.getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listSearchSortStatisticsSelectDelete() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BoxBean box = makeBox(0.6f, 0.4f);
        // An empty file in the box's photo folder, linked to 苹果 through a FileProvider uri, lets
        // the test check that deleting the card deletes its image.
        File photo = new File(context.getExternalFilesDir(null), "photo/" + box.getBoxId() + "/1.png");
        photo.getParentFile().mkdirs();
        new FileOutputStream(photo).close();
        String photoUri = FileProvider.getUriForFile(context, "sort.my.cards.fileProvider", photo).toString();
        card(1, "柠檬", "很酸", 6, 2, box, null);          // 4.4
        card(2, "苹果", "脆", 8, 5, box, photoUri);         // 6.8
        card(3, "西瓜", "很甜", 4, 10, box, null);          // 6.4
        CardsActivity activity = open(box).get();
        // The default order is by total rate, highest first: 6.8, 6.4, 4.4, and the first row
        // shows its sum with one decimal.
        assertEquals(Arrays.asList("苹果", "西瓜", "柠檬"), titles(activity));
        assertEquals("6.8", ((TextView) item(activity, 0).findViewById(R.id.tv_sum)).getText().toString());

        // search by title, then by content; an empty query gives the whole list back
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // With false the query filters without being submitted. 西瓜 matches a title, while 酸
        // matches only 柠檬's hint 很酸 inside its content.
        search.setQuery("西瓜", false);
        assertEquals(Collections.singletonList("西瓜"), titles(activity));
        search.setQuery("酸", false);
        assertEquals(Collections.singletonList("柠檬"), titles(activity));
        search.setQuery("", false);
        assertEquals(Arrays.asList("苹果", "西瓜", "柠檬"), titles(activity));

        // sort by a scale row: "all" first, then the rows by name
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // Three entries: the overall order at 0, then 味道 and 价格; text rows are not offered.
        assertEquals(3, dialog().getListView().getCount());
        assertEquals("味道", dialog().getListView().getAdapter().getItem(1).toString());
        // Sorting by 价格 gives 10, 5, 2, and each entry's number becomes the chosen row's value.
        choose(2);
        assertEquals(Arrays.asList("西瓜", "苹果", "柠檬"), titles(activity));
        assertEquals(10f, adapter(activity).list.get(0).getNumber(), 0f);
        // Search still applies on top of the row sort, and clearing it restores the price order,
        // not the default one.
        search.setQuery("没有", false);
        assertEquals(Collections.emptyList(), titles(activity));
        search.setQuery("", false);
        assertEquals(Arrays.asList("西瓜", "苹果", "柠檬"), titles(activity));
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // Entry 0 goes back to the order by total rate.
        choose(0);
        assertEquals(Arrays.asList("苹果", "西瓜", "柠檬"), titles(activity));

        // statistics: top and bottom overall, then per row
        shadowOf(activity).clickMenuItem(R.id.action_statistic);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        List<String> stats = new ArrayList<>();
        // Each statistic is a TemplateBean used as a pair: the hint is the label, and the name
        // holds the title and value, e.g. 苹果's 味道 of 8 printed as 8.0.
        for (TemplateBean t : ((TemplateAdapter) rv.getAdapter()).list) stats.add(t.getTemplateHint() + "=" + t.getTemplateName());
        assertEquals(Arrays.asList("总分最高=苹果：6.8", "总分最低=柠檬：4.4", "味道最高=苹果：8.0", "味道最低=西瓜：4.0",
                "价格最高=西瓜：10.0", "价格最低=柠檬：2.0"), stats);
        ShadowDialog.getLatestDialog().dismiss();

        // long press selects, a tap adds to the selection; delete asks, then removes rows and images
        item(activity, 0).performLongClick();
        assertTrue(CardsFragment.isEditMode);
        item(activity, 2).performClick();
        assertEquals(2, adapter(activity).selectedList.size());
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Delete waits for the confirmation. After it, only 西瓜 is left in the list and in the
        // database, select mode has ended, and 苹果's image file is gone.
        agree();
        assertEquals(Collections.singletonList("西瓜"), titles(activity));
        assertFalse(CardsFragment.isEditMode);
        List<CardBean> left = AppDataBase.Companion.getInstance().cardDao().getCardsByBox(box.getBoxId());
        assertEquals(1, left.size());
        assertEquals("西瓜", left.get(0).getTitle());
        assertFalse(photo.exists());
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // A row sort still works on the shortened list.
        choose(1);
        assertEquals(Collections.singletonList("西瓜"), titles(activity));

        // back (or up) in select mode only leaves select mode
        item(activity, 0).performLongClick();
        assertTrue(adapter(activity).selectMode);
        // Back in select mode clears the selection state without finishing the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(adapter(activity).selectMode);
        assertFalse(CardsFragment.isEditMode);
        assertFalse(activity.isFinishing());
        item(activity, 0).performLongClick();
        // Up returns true, meaning it was handled, and it too only leaves select mode.
        assertTrue(activity.onSupportNavigateUp());
        ShadowLooper.idleMainLooper();
        assertFalse(adapter(activity).selectMode);
        assertFalse(activity.isFinishing());
    }
}
