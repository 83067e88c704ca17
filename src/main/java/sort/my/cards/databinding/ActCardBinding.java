/*
 * Binds act_card. Both inflate overloads end in bind(), which casts the root to CoordinatorLayout
 * and looks up the toolbar through Views.req.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import sort.my.cards.R;

public final class ActCardBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;

    public ActCardBinding(CoordinatorLayout root, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActCardBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static ActCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.act_card, parent, attach));
    }

    public static ActCardBinding bind(View v) {
        // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
        return new ActCardBinding((CoordinatorLayout) v, Views.req(v, R.id.toolbar));
    }
}
