/*
 * Binds frag_addbox: a LinearLayout root holding four text inputs (hint, name, template, type),
 * the add and image ImageViews, and two plain View buttons for template and type. bind() resolves
 * all eight by id and hands them to the constructor in the same order as the fields.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import sort.my.cards.R;

public final class FragAddboxBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputEditText boxHint;
    public final TextInputEditText boxName;
    public final TextInputEditText boxTemplate;
    public final TextInputEditText boxType;
    public final ImageView btnAdd;
    /**
     * Kept as a plain View, so only View methods such as click listeners are available without a
     * cast.
     */
    public final View btnTemplate;
    public final View btnType;
    public final ImageView img;

    public FragAddboxBinding(LinearLayout root, TextInputEditText boxHint, TextInputEditText boxName, TextInputEditText boxTemplate, TextInputEditText boxType, ImageView btnAdd, View btnTemplate, View btnType, ImageView img) {
        this.root = root;
        this.boxHint = boxHint;
        this.boxName = boxName;
        this.boxTemplate = boxTemplate;
        this.boxType = boxType;
        this.btnAdd = btnAdd;
        this.btnTemplate = btnTemplate;
        this.btnType = btnType;
        this.img = img;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragAddboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragAddboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.frag_addbox, parent, attach));
    }

    public static FragAddboxBinding bind(View v) {
        // Argument order must match the constructor: box_hint, box_name, box_template, box_type,
        // btn_add, btn_template, btn_type, img; swapping two inputs of the same type would still
        // compile but fill the wrong field.
        return new FragAddboxBinding((LinearLayout) v, Views.req(v, R.id.box_hint), Views.req(v, R.id.box_name), Views.req(v, R.id.box_template), Views.req(v, R.id.box_type), Views.req(v, R.id.btn_add), Views.req(v, R.id.btn_template), Views.req(v, R.id.btn_type), Views.req(v, R.id.img));
    }
}
