package app.base;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: options menu, EventBus subscription (dropped in onDestroy), toasts
 * and the activity title.
 */
public class BaseFragment extends Fragment {

    public void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    public void subscribeEvent() {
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
        showToast(getString(resId));
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
