/*
 * Binds the template_list layout to a LinearLayout root and the RecyclerView found under the
 * recycler_view id. Callers either inflate through inflate(), which goes through Views.inflate and
 * then bind(), or call bind() on a view they inflated themselves.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sort.my.cards.R;

public final class TemplateListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    public TemplateListBinding(LinearLayout root, RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, nothing is attached and the root gets no layout params from a container.
     */
    public static TemplateListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TemplateListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.template_list, parent, attach));
    }

    /**
     * The root must be a LinearLayout, or the cast throws; a missing recycler_view child throws
     * NullPointerException from Views.req.
     */
    public static TemplateListBinding bind(View v) {
        return new TemplateListBinding((LinearLayout) v, Views.req(v, R.id.recycler_view));
    }
}
