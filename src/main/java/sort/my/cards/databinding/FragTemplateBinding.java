/*
 * Binds frag_template: a FrameLayout root, the extended add button and the RecyclerView rv. Both
 * inflate overloads funnel into bind().
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import sort.my.cards.R;

public final class FragTemplateBinding implements ViewBinding {
    public final FrameLayout root;
    public final ExtendedFloatingActionButton btnAdd;
    public final RecyclerView rv;

    public FragTemplateBinding(FrameLayout root, ExtendedFloatingActionButton btnAdd, RecyclerView rv) {
        this.root = root;
        this.btnAdd = btnAdd;
        this.rv = rv;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragTemplateBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    public static FragTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.frag_template, parent, attach));
    }

    public static FragTemplateBinding bind(View v) {
        // The root is cast to FrameLayout, and btn_add and rv are passed in the order the
        // constructor expects.
        return new FragTemplateBinding((FrameLayout) v, Views.req(v, R.id.btn_add), Views.req(v, R.id.rv));
    }
}
