/*
 * Binds act_main: a CoordinatorLayout root, its toolbar and the type TextView. inflate hands the
 * inflated view to bind(), which looks up both children by id.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import sort.my.cards.R;

public final class ActMainBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final TextView type;

    public ActMainBinding(CoordinatorLayout root, MaterialToolbar toolbar, TextView type) {
        this.root = root;
        this.toolbar = toolbar;
        this.type = type;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static ActMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params from XML are not applied until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    public static ActMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.act_main, parent, attach));
    }

    public static ActMainBinding bind(View v) {
        // Children are passed in constructor order: toolbar, then type.
        return new ActMainBinding((CoordinatorLayout) v, Views.req(v, R.id.toolbar), Views.req(v, R.id.type));
    }
}
