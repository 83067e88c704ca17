/*
 * Helpers shared by the app's fragments. subscribeEvent registers with the default EventBus at
 * most once. onDestroy unregisters before the superclass teardown and skips fragments that never
 * subscribed. Toasts go through common.Utils, and titles go through TitleRunnable.
 */
package app.base;

import androidx.fragment.app.Fragment;

import app.boxes.ui.TitleRunnable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: options menu, EventBus subscription (dropped in onDestroy), toasts
 * and the toolbar title.
 */
public class BaseFragment extends Fragment {

    public void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    public void subscribeEvent() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showToast(String message) {
        common.Utils.showToast(this, message);
    }

    public void showToast(int resId) {
        // getString needs the fragment attached to a context, as the toast itself does.
        showToast(getString(resId));
    }

    /** Posts the title as event 9, which the activity shows in its toolbar. */
    public void setTitle(String title) {
        new TitleRunnable(title, 1).run();
    }
}
