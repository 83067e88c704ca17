/*
 * A one-shot global-layout callback that, after the first layout pass, stores the zoom view's
 * center in its centerPoint field.
 */
package app.cards.ui;

import android.util.Log;
import android.view.ViewTreeObserver;

import my.fav.sort.weight.SwZoomDragImageView;

public final class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SwZoomDragImageView zoomView;

    public ZoomLayoutListener(SwZoomDragImageView view) {
        this.zoomView = view;
    }

    // Records the view's center in window coordinates once it has been laid out.
    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first, so the measurement runs once and later layout passes leave
        // centerPoint alone.
        this.zoomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] location = new int[2];
        this.zoomView.getLocationInWindow(location);
        int top = location[1];
        // x is half the width in view terms, while y adds the window top. For example, a 400x600
        // view at top 100 gives (200, 400).
        this.zoomView.centerPoint.set(this.zoomView.getWidth() / 2, this.zoomView.getHeight() / 2 + top);
        Log.i("jdoe", "控件 宽：" + this.zoomView.centerPoint.x + "高：" + this.zoomView.centerPoint.y);
    }
}
