package my.fav.sort.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.l;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j_2;

import com.google.android.material.appbar.MaterialToolbar;

import d.i_2;

import h0.b0_2;

import java.util.HashSet;

import my.fav.sort.bean.MessBean;

import org.greenrobot.eventbus.ThreadMode;

import sort.my.cards.R;

import ui.NavigateUpFallback;

import w0.h_2;
import w0.r_2;

/**
 * Hosts the card screens. While CardsFragment is in edit mode, both back and up post type 10
 * instead of navigating. Type 9 messages set the toolbar title.
 */
public final class CardsActivity extends i_2 {

    @Override
    public final void onBackPressed() {

        // In edit mode back never leaves the screen; it posts type 10 instead.
        if (CardsFragment.isEditMode) {
            c5.c_2.b().f(new MessBean<>(10, 0));
        } else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        b0_2.a(getWindow(), false);
        super.onCreate(savedInstanceState);
        // Paired with l(this) in onDestroy, so messages stop once the activity is gone.
        c5.c_2.b().j(this);
        View view = getLayoutInflater().inflate(R.layout.act_card, null, false);
        MaterialToolbar toolbar = (MaterialToolbar) c.a_2.F(view, R.id.toolbar);
        if (toolbar == null) {
            String resourceName = view.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) (binding = new l((CoordinatorLayout) view, toolbar)).a);
        l rev2 = binding;
        if (rev2 == null) {
            q1.a_2.k("binding");
            throw null;
        }
        s().w((MaterialToolbar) rev2.b);
        navController = c.a_2.G(this);
        r_2 graph = getNavController().h();
        // only the graph's start destination counts as top level
        HashSet set = new HashSet<>();
        set.add(r_2.q.a(graph).j);
        NavigateUpFallback fallback = new NavigateUpFallback();
        appBarConfiguration = new z0.b_2(set, null, fallback, null);
        h_2 controller = getNavController();
        z0.b_2 configuration = appBarConfiguration;
        if (configuration == null) {
            q1.a_2.k("appBarConfiguration");
            throw null;
        }
        c.a_2.n0(this, controller, configuration);
    }

    /**
     * Follows the same edit-mode rule as back and returns true so nothing else handles the press.
     * Otherwise it tries the nav controller first, then super.
     */
    @Override
    public final boolean v() {

        if (CardsFragment.isEditMode) {
            c5.c_2.b().f(new MessBean<>(10, 0));
            return true;
        } else {
            h_2 controller = getNavController();
            z0.b_2 configuration = appBarConfiguration;
            if (configuration == null) {
                q1.a_2.k("appBarConfiguration");
                throw null;
            }
            return t.d_2.l(controller, configuration) || super.v();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        c5.c_2.b().l(this);
    }

    /**
     * Runs on the main thread, so the toolbar can be changed directly. Every type other than 9 is
     * ignored.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessBean<String> stringMessBean) {
        if (9 == stringMessBean.getType()) {
            l rev = binding;
            if (rev == null) {
                q1.a_2.k("binding");
                throw null;
            }
            ((MaterialToolbar) rev.b).setTitle(stringMessBean.getData());
        }

    }

    public final h_2 getNavController() {
        h_2 rev = navController;
        if (rev == null) {
            q1.a_2.k("navController");
            throw null;
        }
        return rev;
    }

    public l binding;
    public z0.b_2 appBarConfiguration;
    public h_2 navController;
}
