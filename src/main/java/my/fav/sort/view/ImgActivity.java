/*
 * Shows one image in an SwZoomDragImageView. onCreate inflates the layout and builds the binding,
 * failing at once if the image view is missing. If the intent carries a "link" extra, that image
 * is loaded into the view through AppUtils with the value 1000. Without the extra the view stays
 * empty. In both cases the view gets a ViewClickListener built with this activity and 1.
 */
package my.fav.sort.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import sort.my.cards.databinding.ActImgBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.WindowCompat;

import my.fav.sort.weight.SwZoomDragImageView;

import sort.my.cards.R;

import app.boxes.ui.ViewClickListener;

import app.backup.AppUtils;

public final class ImgActivity extends AppCompatActivity {

    public ActImgBinding binding;

    public static final Companion Companion = new Companion();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the content is laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.act_img, null, false);
        SwZoomDragImageView img = ViewBindings.findChildViewById(view, R.id.img);
        if (img == null) {
            String resourceName = view.getResources().getResourceName(R.id.img);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // binding is assigned inside the setContentView call, so the null checks below only guard
        // the field.
        setContentView((binding = new ActImgBinding((LinearLayout) view, img)).getRoot());
        String link = getIntent().getStringExtra("link");
        if (link != null) {
            ActImgBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            SwZoomDragImageView swZoomDragImageView = binding.img;
            Intrinsics.checkNotNullExpressionValue(swZoomDragImageView, "binding.img");
            AppUtils.utils.loadImage(swZoomDragImageView, link, 1000);
        }
        ActImgBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        currentBinding.img.setOnClickListener(new ViewClickListener(this, 1));
    }

    /**
     * Has no members. The static Companion field holds its single shared instance.
     */
    public static final class Companion {}
}
