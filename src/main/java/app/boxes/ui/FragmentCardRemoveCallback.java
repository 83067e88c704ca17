package app.boxes.ui;

import app.backup.MenuItemListener;
import app.cards.ui.ScaleMenuView;
import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.view.AddCardFragment;

/**
 * Removes one ScaleMenuView card from the AddCardFragment's template container when its menu
 * item is selected.
 */
public final class FragmentCardRemoveCallback implements MenuItemListener {
    public final AddCardFragment fragment;
    public final ScaleMenuView cardView;

    public FragmentCardRemoveCallback(AddCardFragment fragment, ScaleMenuView cardView) {
        this.fragment = fragment;
        this.cardView = cardView;
    }

    @Override
    public final void onResult(Object obj) {
        // The value must be a String or the cast throws ClassCastException; it is otherwise
        // unused.
        Intrinsics.checkNotNullParameter((String) obj, "bean");
        fragment.getBinding().template.removeView(cardView);
    }
}
