/*
 * Binds frag_addtemplate. bind() looks up six children by id, and the constructor stores them.
 * scrollView has no lookup of its own; it is set to the root, so both fields name the same
 * NestedScrollView.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import sort.my.cards.R;

public final class FragAddtemplateBinding implements ViewBinding {
    public final NestedScrollView root;
    /**
     * The same object as root, assigned last in the constructor.
     */
    public final NestedScrollView scrollView;
    public final LinearLayout content;
    public final LinearLayout template;
    public final Button menuInput;
    public final Button menuRate;
    public final TextInputEditText templateHint;
    public final TextInputEditText templateName;

    /**
     * Takes no scroll view argument, because the root also serves as the scroll view.
     */
    public FragAddtemplateBinding(NestedScrollView root, LinearLayout content, LinearLayout template, Button menuInput, Button menuRate, TextInputEditText templateHint, TextInputEditText templateName) {
        this.root = root;
        this.content = content;
        this.template = template;
        this.menuInput = menuInput;
        this.menuRate = menuRate;
        this.templateHint = templateHint;
        this.templateName = templateName;
        scrollView = root;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static FragAddtemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragAddtemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.frag_addtemplate, parent, attach));
    }

    public static FragAddtemplateBinding bind(View v) {
        // Arguments follow the constructor: content, template, menu_input, menu_rate,
        // template_hint, template_name; the two buttons share a type, as do the two inputs, so a
        // swap would compile unnoticed.
        return new FragAddtemplateBinding((NestedScrollView) v, Views.req(v, R.id.content), Views.req(v, R.id.template), Views.req(v, R.id.menu_input), Views.req(v, R.id.menu_rate), Views.req(v, R.id.template_hint), Views.req(v, R.id.template_name));
    }
}
