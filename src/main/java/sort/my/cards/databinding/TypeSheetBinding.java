/*
 * Binds the type_sheet layout: a LinearLayout root with three TextViews, for close, edit and
 * title, and the type_list RecyclerView. bind() resolves all four children through Views.req in
 * constructor order, so the first missing id aborts the whole binding with a NullPointerException
 * naming that id.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sort.my.cards.R;

public final class TypeSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView closeButton;
    public final TextView editView;
    public final TextView titleView;
    public final RecyclerView typeList;

    public TypeSheetBinding(LinearLayout root, TextView closeButton, TextView editView, TextView titleView, RecyclerView typeList) {
        this.root = root;
        this.closeButton = closeButton;
        this.editView = editView;
        this.titleView = titleView;
        this.typeList = typeList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached with no parent; the caller places the root wherever it is needed.
     */
    public static TypeSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TypeSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.type_sheet, parent, attach));
    }

    /**
     * Each Views.req result is cast to the constructor's parameter type, so a view whose class
     * differs from TextView or RecyclerView fails with ClassCastException on this line.
     */
    public static TypeSheetBinding bind(View v) {
        return new TypeSheetBinding((LinearLayout) v, Views.req(v, R.id.close_button), Views.req(v, R.id.edit_view), Views.req(v, R.id.title_view), Views.req(v, R.id.type_list));
    }
}
