package my.fav.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import my.fav.sort.bean.TemplateBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.MainActivity;
import my.fav.sort.view.TemplateFragment;
import sort.my.cards.R;

/** J8: the template list from the box menu: search, select, delete, back in select mode. */
public class TemplateListTest extends AppTest {
    @Test
    public void searchSelectDeleteAndBackInSelectMode() {
        MainActivity activity = start().get();
        agree();
        AppDataBase.Companion.getInstance().templateDao().insertTemplate(new TemplateBean(0, "美食", "餐厅打分", "[]"));
        AppDataBase.Companion.getInstance().templateDao().insertTemplate(new TemplateBean(0, "电影", "观影记录", "[]"));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.template, activity.getNavController().getCurrentDestination().getId());
        assertEquals(View.GONE, activity.findViewById(R.id.type).getVisibility());
        TemplateFragment fragment = current(activity);
        assertEquals(3, fragment.getTemplates().size());

        SearchView search = (SearchView) fragment.templateMenu.findItem(R.id.action_search).getActionView();
        search.setQuery("餐厅", false);
        assertEquals("美食", names(fragment.getTemplates()));
        search.setQuery("", false);
        assertEquals(3, fragment.getTemplates().size());

        RecyclerView rv = activity.findViewById(R.id.rv);
        layout(rv);
        rv.getChildAt(1).performLongClick();
        assertTrue(TemplateFragment.isEditMode);
        rv.getChildAt(2).performClick();
        assertTrue(fragment.templateMenu.findItem(R.id.action_delete).isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete));
        agree();
        assertEquals("风景", names(AppDataBase.Companion.getInstance().templateDao().getAllTemplates()));
        assertEquals("风景", names(fragment.getTemplates()));
        assertFalse(TemplateFragment.isEditMode);

        layout(rv);
        rv.getChildAt(0).performLongClick();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(TemplateFragment.isEditMode);
        assertEquals(R.id.template, activity.getNavController().getCurrentDestination().getId());
        rv.getChildAt(0).performLongClick();
        assertTrue(activity.onSupportNavigateUp());
        ShadowLooper.idleMainLooper();
        assertFalse(TemplateFragment.isEditMode);
        assertEquals(R.id.template, activity.getNavController().getCurrentDestination().getId());
        assertEquals(1, AppDataBase.Companion.getInstance().templateDao().getAllTemplates().size());
    }

    static TemplateFragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return (TemplateFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }


    private static String names(List<TemplateBean> list) {
        StringBuilder sb = new StringBuilder();
        for (TemplateBean bean : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(bean.getTemplateName());
        }
        return sb.toString();
    }
}
