/*
 * Menu callback that removes its MenuInputView from the AddTemplateFragment's template container
 * once that view reports a result.
 */
package app.boxes.ui;

import app.backup.MenuItemListener;
import app.cards.ui.MenuInputView;
import my.fav.sort.view.AddTemplateFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddTemplateImageCallback implements MenuItemListener {
    public final AddTemplateFragment fragment;
    public final MenuInputView view;

    public AddTemplateImageCallback(AddTemplateFragment fragment, MenuInputView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onResult(Object obj) {
        // Any non-null String, even the empty one ViewClickListener sends for a MenuInputView,
        // passes; the text itself is ignored.
        Intrinsics.checkNotNullParameter((String) obj, "bean");
        fragment.getBinding().template.removeView(view);
    }
}
