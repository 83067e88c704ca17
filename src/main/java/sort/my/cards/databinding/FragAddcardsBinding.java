/*
 * Binds frag_addcards: a NestedScrollView root with the addimg button, the FlexboxLayout ly_imgs
 * and the template LinearLayout, all resolved in bind() after inflating.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import sort.my.cards.R;

public final class FragAddcardsBinding implements ViewBinding {
    public final NestedScrollView root;
    public final Button addimg;
    /**
     * FlexboxLayout wraps its children onto new lines as they fill the width.
     */
    public final FlexboxLayout lyImgs;
    public final LinearLayout template;

    public FragAddcardsBinding(NestedScrollView root, Button addimg, FlexboxLayout lyImgs, LinearLayout template) {
        this.root = root;
        this.addimg = addimg;
        this.lyImgs = lyImgs;
        this.template = template;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static FragAddcardsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragAddcardsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.frag_addcards, parent, attach));
    }

    public static FragAddcardsBinding bind(View v) {
        // The root must be the NestedScrollView, or the cast fails.
        return new FragAddcardsBinding((NestedScrollView) v, Views.req(v, R.id.addimg), Views.req(v, R.id.ly_imgs), Views.req(v, R.id.template));
    }
}
