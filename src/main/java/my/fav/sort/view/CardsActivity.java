/*
 * Hosts the card screens in a navigation host under a toolbar that acts as the action bar.
 * onCreate builds the binding and wires the toolbar to the NavController, with only the start
 * destination treated as top level. The activity listens for EventBus messages between onCreate
 * and onDestroy. While CardsFragment.isEditMode is set, back and up both post a type-10 MessBean
 * instead of navigating. A type-9 message sets the toolbar title from its data.
 */
package my.fav.sort.view;

import android.os.Bundle;
import android.view.View;

import sort.my.cards.databinding.ActCardBinding;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.WindowCompat;

import java.util.HashSet;

import my.fav.sort.bean.MessBean;

import org.greenrobot.eventbus.ThreadMode;

import sort.my.cards.R;

import app.boxes.ui.ActivityResultKey;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

public final class CardsActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {

        // While the static flag is set, back posts a MessBean with type 10 and data 0 and the
        // activity stays open. Otherwise the default back handling runs.
        if (CardsFragment.isEditMode) {
            EventBus.getDefault().post(new MessBean<>(10, 0));
        } else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the window content is laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        // Paired with unregister(this) in onDestroy, so messages stop once the activity is gone.
        EventBus.getDefault().register(this);
        View view = getLayoutInflater().inflate(R.layout.act_card, null, false);
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            String resourceName = view.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((binding = new ActCardBinding((CoordinatorLayout) view, toolbar)).root);
        ActCardBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The toolbar must be the support action bar before setupActionBarWithNavController, which
        // then drives its title and up button.
        setSupportActionBar(currentBinding.toolbar);
        // Fails if the layout holds no NavHostFragment with id nav_host.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController();
        NavGraph graph = getNavController().getGraph();
        // only the graph's start destination counts as top level
        HashSet set = new HashSet<>();
        set.add(NavGraph.Companion.findStartDestination(graph).getId());
        // ActivityResultKey is the listener the configuration falls back to when NavigationUI
        // cannot navigate up.
        ActivityResultKey fallback = new ActivityResultKey();
        appBarConfiguration = new AppBarConfiguration.Builder(set).setFallbackOnNavigateUpListener(fallback).build();
        NavController controller = getNavController();
        AppBarConfiguration configuration = appBarConfiguration;
        if (configuration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            throw null;
        }
        NavigationUI.setupActionBarWithNavController(this, controller, configuration);
    }

    @Override
    public final boolean onSupportNavigateUp() {

        if (CardsFragment.isEditMode) {
            EventBus.getDefault().post(new MessBean<>(10, 0));
            return true;
        } else {
            NavController controller = getNavController();
            AppBarConfiguration configuration = appBarConfiguration;
            if (configuration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
                throw null;
            }
            // If NavigationUI cannot go up, the activity's default up handling is tried next.
            return NavigationUI.navigateUp(controller, configuration) || super.onSupportNavigateUp();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers messages on the main thread, so the toolbar can be changed here.
     * Only type 9 is acted on, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessBean<String> event) {
        if (9 == event.getType()) {
            ActCardBinding currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding.toolbar.setTitle(event.getData());
        }

    }

    /**
     * Throws until onCreate has stored the controller.
     */
    public final NavController getNavController() {
        NavController controller = navController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        return controller;
    }

    /**
     * All three fields are set in onCreate.
     */
    public ActCardBinding binding;
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
}
