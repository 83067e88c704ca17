package my.fav.sort.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import c5.h_2;

import d.i_2;

import h0.b0_2;

import my.fav.sort.weight.SwZoomDragImageView;

import sort.my.cards.R;

import app.boxes.ui.ViewClickListener;

import app.backup.AppUtils;

/**
 * Shows one image, given by the "link" extra, in a zoomable view.
 */
public final class ImgActivity extends i_2 {

    public h_2 binding;

    public static final Companion companion = new Companion();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        b0_2.a(getWindow(), false);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.act_img, null, false);
        SwZoomDragImageView img = (SwZoomDragImageView) c.a_2.F(view, R.id.img);
        if (img == null) {
            String resourceName = view.getResources().getResourceName(R.id.img);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((binding = new h_2((LinearLayout) view, img, 5)).f());
        // Without the "link" extra nothing is loaded, but the click listener below is still set.
        String stringExtra = getIntent().getStringExtra("link");
        if (stringExtra != null) {
            AppUtils.Companion utils = AppUtils.utils;
            h_2 binding = this.binding;
            if (binding == null) {
                q1.a_2.k("binding");
                throw null;
            }
            SwZoomDragImageView swZoomDragImageView = (SwZoomDragImageView) binding.e;
            q1.a_2.e(swZoomDragImageView, "binding.img");
            utils.loadImage(swZoomDragImageView, stringExtra, 1000);
        }
        // The binding was assigned in the setContentView line above, so this check passes once
        // that line has run.
        h_2 currentBinding = this.binding;
        if (currentBinding == null) {
            q1.a_2.k("binding");
            throw null;
        }
        ((SwZoomDragImageView) currentBinding.e).setOnClickListener(new ViewClickListener(this, 1));
    }

    public static final class Companion {}
}
