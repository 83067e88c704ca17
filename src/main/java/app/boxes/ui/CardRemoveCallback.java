package app.boxes.ui;

import app.backup.MenuItemListener;
import app.cards.ui.MenuInputView;
import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.view.AddCardFragment;

/**
 * Removes one MenuInputView card from the AddCardFragment's template container when its menu
 * item is selected.
 */
public final class CardRemoveCallback implements MenuItemListener {
    public final AddCardFragment fragment;
    public final MenuInputView cardView;

    public CardRemoveCallback(AddCardFragment fragment, MenuInputView cardView) {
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
