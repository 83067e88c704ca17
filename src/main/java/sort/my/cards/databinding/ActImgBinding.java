/*
 * Binds act_img, a LinearLayout root holding the zooming image view. inflate passes the inflated
 * view to bind(), which looks up img through Views.req.
 */
package sort.my.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import my.fav.sort.weight.SwZoomDragImageView;
import sort.my.cards.R;

public final class ActImgBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwZoomDragImageView img;

    public ActImgBinding(LinearLayout root, SwZoomDragImageView img) {
        this.root = root;
        this.img = img;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActImgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActImgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(Views.inflate(inflater, R.layout.act_img, parent, attach));
    }

    public static ActImgBinding bind(View v) {
        // The view with id img must be a SwZoomDragImageView to match the field's type.
        return new ActImgBinding((LinearLayout) v, Views.req(v, R.id.img));
    }
}
