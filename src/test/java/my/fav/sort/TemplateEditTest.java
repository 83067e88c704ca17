package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.backup.GsonHolder;
import app.cards.ui.MenuInputView;
import app.cards.ui.ScaleMenuView;
import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.CardBean;
import my.fav.sort.bean.MenuBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.AddTemplateFragment;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J9: a new template with an input and a scale row; the two validation toasts; an edit that re-rates a card. */
public class TemplateEditTest extends AppTest {
    @Test
    public void newTemplateIsCheckedAndSaved() {
        MainActivity activity = openTemplateList();
        activity.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        AddTemplateFragment fragment = current(activity);
        assertEquals(null, fragment.getTemplate());
        assertEquals(activity.getString(R.string.addtemplate), activity.binding.toolbar.getTitle().toString());
        LinearLayout rows = fragment.getBinding().template;
        assertEquals(2, rows.getChildCount());

        save(activity);
        assertEquals(activity.getString(R.string.namehint_notnull), ShadowToast.getTextOfLatestToast());
        fragment.getBinding().templateName.setText("读书");
        fragment.getBinding().templateHint.setText("书单");

        fragment.getBinding().menuInput.performClick();
        ((MenuInputView) rows.getChildAt(2)).input.setText("作者");
        fragment.getBinding().menuInput.performClick();
        rows.getChildAt(3).findViewById(R.id.img_close).performClick();
        assertEquals(3, rows.getChildCount());
        fragment.getBinding().menuRate.performClick();
        ((EditText) dialog().findViewById(R.id.et)).setText("情节");
        agree();
        ScaleMenuView scale = (ScaleMenuView) rows.getChildAt(3);
        scale.getEtScale().setText("0.3");
        save(activity);
        assertEquals(activity.getString(R.string.check_scale), ShadowToast.getTextOfLatestToast());
        scale.getEtScale().setText("1.0");
        save(activity);

        assertEquals(R.id.template, activity.getNavController().getCurrentDestination().getId());
        List<TemplateBean> all = AppDataBase.Companion.getInstance().templateDao().searchTemplates("书单");
        assertEquals(1, all.size());
        assertEquals("读书", all.get(0).getTemplateName());
        List<MenuBean> saved = rows(all.get(0).getTemplate());
        assertEquals("名称:0:0.0,简介:0:0.0,作者:0:0.0,情节:1:1.0", describe(saved, false));
        assertEquals(2, TemplateListTest.current(activity).getTemplates().size());
    }

    @Test
    public void editingTheRowsReratesTheCards() {
        MainActivity activity = start().get();
        agree();
        AppDataBase db = AppDataBase.Companion.getInstance();
        TemplateBean seeded = db.templateDao().getAllTemplates().get(0);
        db.boxDao().insertBox(new BoxBean(0, "山", "爬过的山", "", seeded.getTemplateId(), 1, false, 0L));
        int boxId = db.boxDao().getAllBoxes().get(0).getBoxId();
        db.cardDao().insertCard(new CardBean(0, "黄山", "[{\"menuContent\":\"黄山\",\"menuId\":-829942875,\"menuName\":\"名称\",\"menuType\":0,\"scale\":0.0},"
                + "{\"menuContent\":\"奇松\",\"menuId\":-829942838,\"menuName\":\"简介\",\"menuType\":0,\"scale\":0.0},"
                + "{\"menuContent\":\"4\",\"menuId\":-829924161,\"menuName\":\"期望\",\"menuType\":1,\"scale\":0.5},"
                + "{\"menuContent\":\"8\",\"menuId\":-829919530,\"menuName\":\"评分\",\"menuType\":1,\"scale\":0.5}]", 6f, "", boxId));

        shadowOf(activity).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.rv);
        layout(rv);
        rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AddTemplateFragment fragment = current(activity);
        assertEquals("风景", activity.binding.toolbar.getTitle().toString());
        LinearLayout rows = fragment.getBinding().template;
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(3).findViewById(R.id.img_close).performClick();
        ((ScaleMenuView) rows.getChildAt(2)).getEtScale().setText("1");
        save(activity);

        CardBean card = db.cardDao().getCardsByBox(boxId).get(0);
        assertEquals(4f, card.getRateNum(), 0f);
        assertEquals("名称=黄山:0:0.0,简介=奇松:0:0.0,期望=4:1:1.0", describe(rows(card.getContent()), true));
        assertEquals(seeded.getTemplateId(), db.templateDao().getAllTemplates().get(0).getTemplateId());
        assertEquals(1, db.templateDao().getAllTemplates().size());
    }

    private static List<MenuBean> rows(String json) {
        return GsonHolder.gson.fromJson(json, new TypeToken<List<MenuBean>>() { }.getType());
    }

    /** name[=content]:type:scale of each row. */
    private static String describe(List<MenuBean> rows, boolean withContent) {
        StringBuilder sb = new StringBuilder();
        for (MenuBean row : rows) {
            sb.append(sb.length() == 0 ? "" : ",").append(row.getMenuName())
                    .append(withContent ? "=" + row.getMenuContent() : "")
                    .append(':').append(row.getMenuType()).append(':').append(row.getScale());
        }
        return sb.toString();
    }

    private static MainActivity openTemplateList() {
        MainActivity activity = start().get();
        agree();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void save(MainActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add));
        ShadowLooper.idleMainLooper();
    }

    private static AddTemplateFragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (AddTemplateFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
