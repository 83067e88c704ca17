/*
 * Binds the type_list layout's LinearLayout root and its RecyclerView with the recycler_view id.
 * Every factory path reaches bind(), so a binding always holds both views, or construction fails
 * before any field is set.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sort.my.cards.R;

public final class TypeListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    public TypeListBinding(LinearLayout root, RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TypeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation and attaching are left to Views.inflate, so when attach is true the parent must
     * not be null.
     */
    public static TypeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.type_list, parent, attach));
    }

    /**
     * The root is cast to LinearLayout, and the child comes from Views.req, which throws when the
     * id is absent.
     */
    public static TypeListBinding bind(View v) {
        return new TypeListBinding((LinearLayout) v, Views.req(v, R.id.recycler_view));
    }
}
