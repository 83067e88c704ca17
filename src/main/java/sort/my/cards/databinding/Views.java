/*
 * Shared helpers behind the binding classes: a required-child lookup and an inflate step that can
 * attach to a parent.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

final class Views {
    private Views() {
    }

    /**
     * The result type T comes from the caller's assignment, so a mismatch is reported as
     * ClassCastException at the call site, not here.
     */
    static <T extends View> T req(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false still lets the parent supply layout params; adding the
        // view by hand afterwards lets the root be returned either way.
        View root = inflater.inflate(layout, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return root;
    }
}
