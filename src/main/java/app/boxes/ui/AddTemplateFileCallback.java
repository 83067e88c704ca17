/*
 * Menu callback that removes its ScaleMenuView from the AddTemplateFragment's template container
 * once that view reports a result.
 */
package app.boxes.ui;

import app.backup.MenuItemListener;
import app.cards.ui.ScaleMenuView;
import my.fav.sort.view.AddTemplateFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddTemplateFileCallback implements MenuItemListener {
    public final AddTemplateFragment fragment;
    public final ScaleMenuView view;

    public AddTemplateFileCallback(AddTemplateFragment fragment, ScaleMenuView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be a non-null String or the cast or null check throws before the
        // removal; its text is otherwise ignored.
        Intrinsics.checkNotNullParameter((String) obj, "bean");
        fragment.getBinding().template.removeView(view);
    }
}
